/*
 * Parsed reply: a list of entries with name, phone, requested time, problem, status, people and
 * number, all stored as strings with getters only.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Ucenter_MyYuyue: the user's appointments.
 */
public class YuyueOrderBean {
    private List<info> info;

    public List<info> getInfo() {
        return info;
    }

    /**
     * This class is the list's element type and shares its name with the field. In this file, info
     * therefore means the class in type positions and the list everywhere else.
     */
    public static class info {
        private String name;
        private String phone;
        private String request_time;
        private String problem;
        /**
         * status is text, so a screen picking labels from it compares strings.
         */
        private String status;
        private String people;
        private String number;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRequest_time() {
            return request_time;
        }

        public String getProblem() {
            return problem;
        }

        public String getStatus() {
            return status;
        }

        public String getPeople() {
            return people;
        }

        public String getNumber() {
            return number;
        }
    }
}
