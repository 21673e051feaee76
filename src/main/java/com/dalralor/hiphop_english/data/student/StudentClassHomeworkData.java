/*
 * Response carrying homework groups, each a ClassHomework with an id, a team name and a list of
 * HomeworkInfo tasks. Reading the tasks through getMyTaskDataList reorders the stored list in
 * place. Tasks whose fraction is null or empty come first and tasks with a fraction come after,
 * with each group ordered by HomeworkInfo.compareTo on the task creation time.
 */
package com.dalralor.hiphop_english.data.student;

import com.dalralor.hiphop_english.data.IBaseData;
import com.dalralor.hiphop_english.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class StudentClassHomeworkData implements IBaseData {

    public int code;
    public String message;

    /**
     * Returns the public result list itself, not a copy.
     */
    public List<ClassHomework> getResult() {
        return result;
    }

    public List<ClassHomework> result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public static class ClassHomework implements Serializable {
        private String id;
        private String teamName;

        /**
         * Every call clears and refills the stored list, so the list passed to setMyTaskDataList
         * must support clear and addAll, and anyone holding that list sees the new order. Example:
         * tasks A (fraction empty), B (fraction "90") and C (fraction empty, created after A)
         * become C, A, B. Returns null when no list was set.
         */
        public List<HomeworkInfo> getMyTaskDataList() {
            List<HomeworkInfo> fraction = new ArrayList<>();
            List<HomeworkInfo> unfraction = new ArrayList<>();
            if (this.myTaskDataList != null) {
                for (HomeworkInfo homeworkInfo : this.myTaskDataList) {
                    // Null and empty fraction are treated alike. Such items go into the list named
                    // fraction, which is added first.
                    if (homeworkInfo.getFraction() == null || "".equals(homeworkInfo.getFraction())) {
                        fraction.add(homeworkInfo);
                    } else {
                        unfraction.add(homeworkInfo);
                    }
                }
                this.myTaskDataList.clear();
                // Collections.sort is stable, so tasks with equal times keep their original
                // relative order.
                Collections.sort(fraction);
                this.myTaskDataList.addAll(fraction);
                Collections.sort(unfraction);
                this.myTaskDataList.addAll(unfraction);
            }
            return myTaskDataList;
        }

        private List<HomeworkInfo> myTaskDataList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }


        public void setMyTaskDataList(List<HomeworkInfo> myTaskDataList) {
            this.myTaskDataList = myTaskDataList;
        }

        @Override
        public String toString() {
            return "ClassHomework{" +
                    "id='" + id + '\'' +
                    ", teamName='" + teamName + '\'' +
                    ", myTaskDataList=" + myTaskDataList +
                    '}';
        }
    }

    /**
     * Serializable, and comparable by taskCreateTime only; createTime and updateTime play no part
     * in ordering.
     */
    public static class HomeworkInfo implements Serializable, Comparable<HomeworkInfo> {
        private String createTime;
        private String taskCreateTime;
        private String updateTime;
        private String id;
        private String title;
        /**
         * Defaults to empty, so a task whose fraction is never set sorts into the first group.
         */
        private String fraction = "";

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTaskCreateTime() {
            return taskCreateTime;
        }

        public void setTaskCreateTime(String taskCreateTime) {
            this.taskCreateTime = taskCreateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFraction() {
            return fraction;
        }

        public void setFraction(String fraction) {
            this.fraction = fraction;
        }

        @Override
        public String toString() {
            return "HomeworkInfo{" +
                    "createTime='" + createTime + '\'' +
                    ", taskCreateTime='" + taskCreateTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", fraction='" + fraction + '\'' +
                    ", teamId='" + teamId + '\'' +
                    '}';
        }

        private String teamId;

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        // Newest task first; unparsable times count as 0
        @Override
        public int compareTo(HomeworkInfo homeworkInfo) {
            // Both sides are parsed with the same pattern, yyyy-MM-dd HH:mm:ss, on every
            // comparison.
            Date thisDate = DateUtil.getFormatDate(getTaskCreateTime(), "yyyy-MM-dd HH:mm:ss");
            long thisTime = thisDate == null ? 0 : DateUtil.getFormatDate(getTaskCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            long otherTime = DateUtil.getFormatDate(homeworkInfo.getTaskCreateTime(), "yyyy-MM-dd HH:mm:ss") == null ? 0 : DateUtil.getFormatDate(homeworkInfo.getTaskCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            // Returning -1 when this task is later places it before the other under
            // Collections.sort, which gives descending time order. Two tasks whose times both fail
            // to parse compare equal.
            if (thisTime > otherTime) {
                return -1;
            } else if (thisTime == otherTime) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
