/*
 * Holds one page of sent notifications under status and msg; the rows sit one level down, inside
 * data.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * A page of sent notifications (SEND_RCORD), shown by SendRecordAdapter.
 *
 * status : 200
 * msg :
 * data : {"rows":[{"sendText":"…","sendToPhone":"…","sendToEmail":"…","sendResult":"发送成功",
 *          "sendTime":"2024-01-02 08:31:00"}]}
 */
public class SendRecordBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reaching a row takes getData().getRows(), and either step can return null when the
         * answer lacks it, so both need a check before iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String sendText;
            private String sendToPhone;
            private String sendToEmail;
            private String sendResult;
            /**
             * sendResult and sendTime are plain text, such as "发送成功" and a time in "yyyy-MM-dd
             * HH:mm:ss" form in the sample; no parsing happens here.
             */
            private String sendTime;

            public String getSendText() {
                return sendText;
            }

            public String getSendToPhone() {
                return sendToPhone;
            }

            public String getSendToEmail() {
                return sendToEmail;
            }

            public String getSendResult() {
                return sendResult;
            }

            public String getSendTime() {
                return sendTime;
            }
        }
    }
}
