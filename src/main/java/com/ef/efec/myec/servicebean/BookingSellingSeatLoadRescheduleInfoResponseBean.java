/*
 * Models a reply as a read-only tree. A private wrapper pairs a Header with a Body, and the Body
 * holds one RescheduleInformation. That holds a list of Section objects, and each Section holds a
 * list of Class entries. Callers reach each level only through getters, starting at getBody.
 * Nothing in the file assigns a field, so any value not filled from outside reads as null, 0 or
 * false.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingSellingSeatLoadRescheduleInfoResponseBean extends BaseBean {
    private ServiceResponse serviceResponse;

    private class ServiceResponse {
        Header header;
        Body body;
    }

    public Body getBody() {
        // Needs serviceResponse to be set; when it is null, this dereference throws
        // NullPointerException rather than returning null.
        return serviceResponse.body;
    }

    @Override
    public Header getHeader() {
        return serviceResponse.header;
    }

    public class Body {
        private RescheduleInformation rescheduleInformation;

        public RescheduleInformation getRescheduleInformation() {
            return rescheduleInformation;
        }

        public class RescheduleInformation {
            private String  description;
            /**
             * A primitive int, so a reply without this value reads as 0, not null.
             */
            private int maxSelectionPerModule;
            private List<Section> sections;
            private String tip;

            public String getDescription() {
                return description;
            }

            public int getMaxSelectionPerModule() {
                return maxSelectionPerModule;
            }

            public List<Section> getSections() {
                return sections;
            }

            public String getTip() {
                return tip;
            }

            /**
             * Section and Class are non-static inner classes, so each instance holds a reference
             * to the object that encloses it.
             */
            public class Section {
                private List<Class> classes;
                private boolean isExpanded;
                private String subtitle;
                private String title;

                public List<Class> getClasses() {
                    return classes;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public String getTitle() {
                    return title;
                }

                public boolean isExpanded() {
                    return isExpanded;
                }

                /**
                 * Because this type is named Class, it shadows java.lang.Class inside Section and
                 * its members, so the platform type must be written by its full name there.
                 */
                public class Class {
                    private long classId;
                    /**
                     * Holds boxed Long values; test whether a primitive id is present with
                     * contains, which autoboxes it to Long, rather than comparing elements with
                     * ==.
                     */
                    private List<Long> conflicts;
                    private boolean isCurrent;
                    private boolean isHomeCenter;
                    private boolean isSelected;
                    private String subtitle;
                    private String title;

                    public long getClassId() {
                        return classId;
                    }

                    public List<Long> getConflicts() {
                        return conflicts;
                    }

                    public String getSubtitle() {
                        return subtitle;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public boolean isCurrent() {
                        return isCurrent;
                    }

                    public boolean isHomeCenter() {
                        return isHomeCenter;
                    }

                    public boolean isSelected() {
                        return isSelected;
                    }
                }
            }
        }
    }

    public class Header extends BaseResponseHeader {

    }
}
