/*
 * Describes a month of points activity. result is a PriceLogResult with income and spending totals
 * and a list of PriceLog entries. Each entry has a time, a label, a direction flag and an amount,
 * all as text. The totals come from the reply as they are and are not recomputed from the list
 * here.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;

import java.util.List;

/**
 * Reply of student/getPriceLogById: this month's points income and spending and the log.
 */
public class StudentPriceLogData implements IBaseData {

    public int code;
    public String message;
    public PriceLogResult result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public PriceLogResult getResult() {
        return result;
    }

    public static class PriceLogResult {
        /**
         * The totals are whole ints, unlike the per-entry price strings, so they can be shown
         * without parsing.
         */
        private int totalIncome;
        private int totalConsume;
        private List<PriceLog> list;

        public int getTotalIncome() {
            return totalIncome;
        }

        public int getTotalConsume() {
            return totalConsume;
        }

        public List<PriceLog> getList() {
            return list;
        }
    }

    /**
     * type is the label; types "0" is a deduction, anything else a gain.
     */
    public static class PriceLog {
        private String createTime;
        private String type;
        private String types;
        private String price;

        public String getCreateTime() {
            return createTime;
        }

        public String getType() {
            return type;
        }

        public String getTypes() {
            return types;
        }

        public String getPrice() {
            return price;
        }
    }
}
