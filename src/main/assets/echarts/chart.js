// The chart pages' shared part: reading the page query, asking the server, and drawing bars and lines on a canvas.

// The page's query as the fragment builds it (?qh=..&u=..&height=..); values come unencoded.
function query() {
    var q = {};
    var s = location.search.substring(1).split('&');
    for (var i = 0; i < s.length; i++) {
        var eq = s[i].indexOf('=');
        if (eq > 0) {
            q[s[i].substring(0, eq)] = decodeURIComponent(s[i].substring(eq + 1));
        }
    }
    return q;
}

// The bridge the app adds to its WebView; absent in a plain browser.
function bridge() {
    return window.JYJSInterface;
}

function showMessage(text) {
    document.getElementById('chart').style.display = 'none';
    var m = document.getElementById('message');
    m.textContent = text;
    m.style.display = 'block';
}

// GET server + path; done(rows) gets data of a status-200 reply, anything else is shown as a message.
// An empty server address means no login: the app is asked to close the page and log in again.
function load(q, path, done) {
    if (!q.u) {
        showMessage('请重新登录');
        if (bridge()) {
            bridge().closePage('1', '');
        }
        return;
    }
    showMessage('加载中…');
    var xhr = new XMLHttpRequest();
    xhr.open('GET', q.u + path);
    xhr.onload = function () {
        var reply;
        try {
            reply = JSON.parse(xhr.responseText);
        } catch (e) {
            showMessage('获取数据失败');
            return;
        }
        if (reply.status != 200) {
            showMessage(reply.msg || '获取数据失败');
        } else if (!reply.data || reply.data.length == 0) {
            showMessage('暂无数据');
        } else {
            document.getElementById('message').style.display = 'none';
            document.getElementById('chart').style.display = 'block';
            done(reply.data);
        }
    };
    xhr.onerror = function () {
        showMessage('获取数据失败');
    };
    xhr.send();
}

// Draws labels[i] along x and each series {name, values, color, line} over them: bars, or a line
// when series.line is true. Every value is written above its bar or point. onPick(i) runs when
// column i is tapped.
function drawChart(q, labels, series, onPick) {
    var canvas = document.getElementById('chart');
    var legend = document.getElementById('legend');
    legend.innerHTML = '';
    for (var s = 0; s < series.length; s++) {
        var item = document.createElement('span');
        item.innerHTML = '<i style="background:' + series[s].color + '"></i>' + series[s].name;
        legend.appendChild(item);
    }
    var width = document.body.clientWidth;
    var height = parseInt(q.height, 10) || 300;
    var ratio = window.devicePixelRatio || 1;
    canvas.style.width = width + 'px';
    canvas.style.height = height + 'px';
    canvas.width = width * ratio;
    canvas.height = height * ratio;
    var g = canvas.getContext('2d');
    g.scale(ratio, ratio);
    g.font = '12px sans-serif';

    var max = 0;
    for (s = 0; s < series.length; s++) {
        for (var i = 0; i < series[s].values.length; i++) {
            max = Math.max(max, series[s].values[i]);
        }
    }
    // 5 steps of a round size (1, 2 or 5 times a power of ten, at least 1) that reach past the largest value
    var need = Math.max(max * 1.1, 5) / 5;
    var power = Math.pow(10, Math.floor(Math.log(need) / Math.LN10));
    var step = power * 10;
    var sizes = [1, 2, 5];
    for (var c = sizes.length - 1; c >= 0; c--) {
        if (sizes[c] * power >= need) {
            step = sizes[c] * power;
        }
    }
    var top = step * 5;
    var left = 44, right = 10, upper = 20, lower = 40;
    var plotW = width - left - right, plotH = height - upper - lower;
    var n = labels.length;
    var slot = plotW / n;

    g.strokeStyle = '#ddd';
    g.fillStyle = '#666';
    g.textAlign = 'right';
    g.textBaseline = 'middle';
    for (var k = 0; k <= 5; k++) {
        var y = upper + plotH - plotH * k / 5;
        g.beginPath();
        g.moveTo(left, y);
        g.lineTo(left + plotW, y);
        g.stroke();
        g.fillText(String(Math.round(step * k * 100) / 100), left - 6, y);
    }
    g.textAlign = 'center';
    g.textBaseline = 'top';
    for (i = 0; i < n; i++) {
        g.fillText(labels[i], left + slot * (i + 0.5), upper + plotH + 8);
    }

    var bars = [];
    for (s = 0; s < series.length; s++) {
        if (!series[s].line) {
            bars.push(series[s]);
        }
    }
    var barW = slot * 0.6 / Math.max(bars.length, 1);
    g.textBaseline = 'bottom';
    for (var b = 0; b < bars.length; b++) {
        g.fillStyle = bars[b].color;
        for (i = 0; i < n; i++) {
            var h = plotH * bars[b].values[i] / top;
            var x = left + slot * i + slot * 0.2 + barW * b;
            g.fillRect(x, upper + plotH - h, barW, h);
            // inside the top of a tall bar (a line's value may sit just above it), else above the bar
            if (h > 20) {
                g.fillStyle = '#fff';
                g.fillText(text(bars[b].values[i]), x + barW / 2, upper + plotH - h + 16);
                g.fillStyle = bars[b].color;
            } else {
                g.fillText(text(bars[b].values[i]), x + barW / 2, upper + plotH - h - 2);
            }
        }
    }
    for (s = 0; s < series.length; s++) {
        if (!series[s].line) {
            continue;
        }
        g.strokeStyle = series[s].color;
        g.fillStyle = series[s].color;
        g.lineWidth = 2;
        g.beginPath();
        for (i = 0; i < n; i++) {
            var px = left + slot * (i + 0.5), py = upper + plotH - plotH * series[s].values[i] / top;
            if (i == 0) {
                g.moveTo(px, py);
            } else {
                g.lineTo(px, py);
            }
        }
        g.stroke();
        for (i = 0; i < n; i++) {
            px = left + slot * (i + 0.5);
            py = upper + plotH - plotH * series[s].values[i] / top;
            g.beginPath();
            g.arc(px, py, 3, 0, 2 * Math.PI);
            g.fill();
            g.fillText(text(series[s].values[i]), px, py - 5);
        }
    }

    canvas.onclick = onPick ? function (e) {
        var at = Math.floor((e.clientX - canvas.getBoundingClientRect().left - left) / slot);
        if (at >= 0 && at < n) {
            onPick(at);
        }
    } : null;
}

function text(v) {
    return String(Math.round(v * 100) / 100);
}

function number(s) {
    var v = parseFloat(s);
    return isNaN(v) ? 0 : v;
}
