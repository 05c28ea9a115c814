package com.zenvivio.electric.entities;

import java.util.List;

/**
 * Run data of a power-room device as a grid (action/device/currInfo/get2_1): column headers, row
 * headers and one group of cells per row, each cell placed by row and col (the sort of its headers).
 *
 * status : 1
 * info : {"jibian":"3.2","colHeader":[{"header":"A相","sort":1}],"rowHeader":[{"header":"电压(V)","sort":1}],
 *          "params":[{"value":[{"row":1,"col":1,"paramValue":"220.1"}]}]}
 */
public class DeviceInfo {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String jibian;
        private List<ColHeaderBean> colHeader;
        private List<RowHeaderBean> rowHeader;
        private List<GroupParamBean> params;

        public String getJibian() {
            return jibian;
        }

        public List<ColHeaderBean> getColHeader() {
            return colHeader;
        }

        public List<RowHeaderBean> getRowHeader() {
            return rowHeader;
        }

        public List<GroupParamBean> getParams() {
            return params;
        }

        public static class ColHeaderBean {
            private String header;
            private Integer sort;

            public String getHeader() {
                return header;
            }

            public Integer getSort() {
                return sort;
            }
        }

        public static class RowHeaderBean {
            private String header;
            private Integer sort;

            public String getHeader() {
                return header;
            }

            public Integer getSort() {
                return sort;
            }
        }

        public static class GroupParamBean {
            private List<ParamBean> value;

            public List<ParamBean> getValue() {
                return value;
            }
        }

        /**
         * One grid cell. An inner class: DeviceInformationActivity makes the header and blank cells with
         * {@code new DeviceInfo.InfoBean().new ParamBean()}; Gson fills the ones of the answer without an outer
         * instance. isColHead, isRowHead and isData are set by the activity and read by DevicesInfoAdapter.
         */
        public class ParamBean {
            private Integer row;
            private Integer col;
            private String paramValue;
            private boolean isColHead;
            private boolean isRowHead;
            private boolean isData;

            public Integer getRow() {
                return row;
            }

            public Integer getCol() {
                return col;
            }

            public String getParamValue() {
                return paramValue;
            }

            public void setParamValue(String paramValue) {
                this.paramValue = paramValue;
            }

            public boolean isIsColHead() {
                return isColHead;
            }

            public void setIsColHead(boolean isColHead) {
                this.isColHead = isColHead;
            }

            public boolean isIsRowHead() {
                return isRowHead;
            }

            public void setIsRowHead(boolean isRowHead) {
                this.isRowHead = isRowHead;
            }

            public boolean isIsData() {
                return isData;
            }

            public void setIsData(boolean isData) {
                this.isData = isData;
            }
        }
    }
}
