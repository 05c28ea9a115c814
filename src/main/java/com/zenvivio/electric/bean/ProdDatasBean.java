/*
 * Models a production-data response with a status, an error text and a list of rows. Each row is
 * keyed by field_name, as in the sample with total_Weight, run_Time and total_Count. Each DataBean
 * row holds per-class values for classes 1 to 3, day, month and year values, an input date, and a
 * product id and name. Rows also carry a choosed flag and three monthly per-class totals that the
 * sample payload lacks.
 */
package com.zenvivio.electric.bean;

import java.util.List;

public class ProdDatasBean {

    /**
     * status : 1
     * error :
     * data : [{"var_value_class_1":189.0,"var_value_class_2":660.0,"var_value_class_3":null,"input_date":1475654400000,"pro_ID":"4819f483-89b0-4986-8ede-0fa4a2e9471f","var_value_month":93530.0,"var_value_day":165.0,"var_value_year":93530.0,"field_name":"total_Weight"},{"var_value_class_1":131928.0,"var_value_class_2":202441.0,"var_value_class_3":null,"input_date":1475654400000,"pro_ID":"4819f483-89b0-4986-8ede-0fa4a2e9471f","var_value_month":24189.0,"var_value_day":49823.0,"var_value_year":24189.0,"field_name":"run_Time"},{"var_value_class_1":261.0,"var_value_class_2":278.0,"var_value_class_3":null,"input_date":1475654400000,"pro_ID":"4819f483-89b0-4986-8ede-0fa4a2e9471f","var_value_month":132612.0,"var_value_day":859.0,"var_value_year":132612.0,"field_name":"total_Count"}]
     */

    private int status;
    private String error;
    /**
     * Null until set; unlike the other list responses, this one has no size field.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * var_value_class_1 : 189.0
         * var_value_class_2 : 660.0
         * var_value_class_3 : null
         * input_date : 1475654400000
         * pro_name :
         * pro_ID : 4819f483-89b0-4986-8ede-0fa4a2e9471f
         * var_value_month : 93530.0
         * var_value_day : 165.0
         * var_value_year : 93530.0
         * field_name : total_Weight
         */

        private Double var_value_class_1=0.0;
        private Double var_value_class_2=0.0;
        private Double var_value_class_3=0.0;
        /**
         * Boxed Long, so it is null when not set.
         */
        private Long input_date;
        /**
         * Listed among the sample keys but missing from the sample data, so it may stay null.
         */
        private String pro_name;
        private String pro_ID;
        private Double var_value_month=0.0;
        private Double var_value_day=0.0;
        private Double var_value_year=0.0;
        private String field_name;
        /**
         * A primitive that defaults to false, so new rows start unselected.
         */
        private boolean choosed;
        /**
         * The three monthly totals have no default and start null, unlike the value fields above,
         * so check them before unboxing.
         */
        private Double total_Classes_3_Month;
        private Double total_Classes_2_Month;

        public Double getTotal_Classes_1_Month() {
            return total_Classes_1_Month;
        }

        public void setTotal_Classes_1_Month(Double total_Classes_1_Month) {
            this.total_Classes_1_Month = total_Classes_1_Month;
        }

        /**
         * Declared after its accessors, which Java allows; it starts null like the other two
         * totals.
         */
        private Double total_Classes_1_Month;

        public Double getTotal_Classes_2_Month() {
            return total_Classes_2_Month;
        }

        public void setTotal_Classes_2_Month(Double total_Classes_2_Month) {
            this.total_Classes_2_Month = total_Classes_2_Month;
        }

        public Double getTotal_Classes_3_Month() {
            return total_Classes_3_Month;
        }

        public void setTotal_Classes_3_Month(Double total_Classes_3_Month) {
            this.total_Classes_3_Month = total_Classes_3_Month;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public Double getVar_value_class_1() {
            return var_value_class_1;
        }

        public void setVar_value_class_1(Double var_value_class_1) {
            this.var_value_class_1 = var_value_class_1;
        }

        public Double getVar_value_class_2() {
            return var_value_class_2;
        }

        public void setVar_value_class_2(Double var_value_class_2) {
            this.var_value_class_2 = var_value_class_2;
        }

        public Double getVar_value_class_3() {
            return var_value_class_3;
        }

        public void setVar_value_class_3(Double var_value_class_3) {
            this.var_value_class_3 = var_value_class_3;
        }

        public Double getVar_value_day() {
            return var_value_day;
        }

        public void setVar_value_day(Double var_value_day) {
            this.var_value_day = var_value_day;
        }

        public Double getVar_value_month() {
            return var_value_month;
        }

        public void setVar_value_month(Double var_value_month) {
            this.var_value_month = var_value_month;
        }

        public Double getVar_value_year() {
            return var_value_year;
        }

        public void setVar_value_year(Double var_value_year) {
            this.var_value_year = var_value_year;
        }

        public Long getInput_date() {
            return input_date;
        }

        public void setInput_date(Long input_date) {
            this.input_date = input_date;
        }

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public String getPro_ID() {
            return pro_ID;
        }

        public void setPro_ID(String pro_ID) {
            this.pro_ID = pro_ID;
        }
    }
}
