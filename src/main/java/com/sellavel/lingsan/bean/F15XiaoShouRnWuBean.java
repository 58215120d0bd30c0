/*
 * Holds sales tasks as a two-level list: each InfoBean names a salesperson and carries that
 * person's TasksBean list. Callers walk the outer list per person and the inner list per task.
 * Nothing here assigns a field, so missing values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Task_TaskList: sales tasks grouped by salesperson.
 */
public class F15XiaoShouRnWuBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String saleper_name;
        private List<TasksBean> tasks;

        public String getSaleper_name() {
            return saleper_name;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public static class TasksBean {
            private String task_title;
            /**
             * The end time is text; compare or sort it only after parsing.
             */
            private String task_end_time;
            private String detail;
            private String person_img;

            public String getTask_title() {
                return task_title;
            }

            public String getTask_end_time() {
                return task_end_time;
            }

            public String getDetail() {
                return detail;
            }

            public String getPerson_img() {
                return person_img;
            }
        }
    }
}
