/*
 * Models a settings response whose body splits into an online section and an offline section, plus
 * a list of date strings. Offline nests stages, center types, schools with a per-query cap, time
 * ranges and top categories; Online nests teachers, time ranges and top categories. Everything is
 * read through getters off serviceResponse, which this class never assigns, so getBody and
 * getHeader throw until it is set. The nested types are declared again for each section rather
 * than shared.
 */
package com.ef.efec.myec.servicebean;

import java.io.Serializable;
import java.util.List;

public class BookingFilterSettingsResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    /**
     * Static, so a Body can exist without a bean instance. Its inner Offline and Online classes
     * still need a Body instance, and serializing one of them also serializes that Body through
     * the hidden outer reference.
     */
    public static class Body implements Serializable {
        /**
         * A fixed version id keeps serialized Body data readable across compatible field changes.
         * The nested Serializable classes declare no id and get computed ones.
         */
        private static final long serialVersionUID = 2001L;
        private List<String> dates;
        private Online online;
        private Offline offline;

        public List<String> getDates() {
            return dates;
        }

        public Offline getOffline() {
            return offline;
        }

        public Online getOnline() {
            return online;
        }

        /**
         * Groups the options reached through getOffline: stages, center types, schools with a
         * query cap, single and listed time ranges, and top categories.
         */
        public class Offline implements Serializable {


            List<Stage> stages;

            public List<Stage> getStages() {
                return stages;
            }

            /**
             * Stage and OfflineCenterType are the only types in this file with setters, so they
             * are the ones callers can build or edit after the data arrives.
             */
            public class Stage implements Serializable {
                String displayName;

                public String getDisplayName() {
                    return displayName;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }

                int stageId;

                public int getStageId() {
                    return stageId;
                }

                public void setStageId(int stageId) {
                    this.stageId = stageId;
                }

                String name;
                List<String> levelCodes;

                public Stage() {
                }

            }

            /**
             * A single range kept beside the timeRanges list. The two are separate fields, and
             * nothing here keeps them in step.
             */
            TimeRange timeRange;

            public TimeRange getTimeRange() {
                return timeRange;
            }

            List<TimeRange> timeRanges;

            public List<TimeRange> getTimeRanges() {
                return timeRanges;
            }

            List<OfflineCenterType> offlineCenterTypes;

            public List<OfflineCenterType> getOfflineCenterTypes() {
                return offlineCenterTypes;
            }

            public class OfflineCenterType implements Serializable {
                public OfflineCenterType() {

                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }

                String name;

                public String getName() {
                    return name;
                }

                String displayName;

                public String getDisplayName() {
                    return displayName;
                }

            }

            List<School> schools;

            //单次查询最多可选学校数量
            Integer maxSchoolInQuery;

            /**
             * Integer rather than int, so this returns null when no cap was supplied; unboxing
             * that result into an int throws NullPointerException.
             */
            public Integer getMaxSchoolInQuery(){
                return maxSchoolInQuery;
            }

            public List<School> getSchools() {
                return schools;
            }

            /**
             * Keeps each school's details, including gps and timeZone, as plain strings; none of
             * them is parsed or validated here.
             */
            public class School implements Serializable {
                long id;

                public long getId() {
                    return id;
                }

                String name, openTime, traffic, gps, timeZone,
                        tel, address,imageKey;
                /**
                 * The field and its getter are both named isHomeCenter. Java allows this because
                 * fields and methods live in separate namespaces.
                 */
                boolean isHomeCenter;
                public String getAddress() {
                    return address;
                }

                public String getGps() {
                    return gps;
                }

                public String getImageKey() {
                    return imageKey;
                }

                public boolean isHomeCenter() {
                    return isHomeCenter;
                }

                public String getName() {
                    return name;
                }

                public String getOpenTime() {
                    return openTime;
                }

                public String getTel() {
                    return tel;
                }

                public String getTimeZone() {
                    return timeZone;
                }

                public String getTraffic() {
                    return traffic;
                }
            }

            /**
             * start and end are strings with no format or ordering check, so callers must parse
             * and compare them themselves.
             */
            public class TimeRange implements Serializable {

                String start, end;

                public String getEnd() {
                    return end;
                }

                public String getStart() {
                    return start;
                }
            }

            List<TopCategory> topCategories;

            public List<TopCategory> getTopCategories() {
                return topCategories;
            }

            /**
             * This TopCategory and the one in Online are distinct types with the same fields, so a
             * value of one cannot be assigned to the other.
             */
            public class TopCategory implements Serializable {
                String name, displayName;

                public String getDisplayName() {
                    return displayName;
                }

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Options reached through getOnline: teachers, time ranges and top categories, without the
         * stages, centers and schools that Offline carries.
         */
        public class Online implements Serializable {


            List<PlTeacher> teacherList;

            public List<PlTeacher> getTeacherList() {
                return teacherList;
            }

            /**
             * Unrelated to the static PlTeacher in BookingFilterSettingsQueryTeacherResponseBean
             * despite having the same fields. This one is an inner class and needs an Online
             * instance.
             */
            public class PlTeacher implements Serializable {
                long teacherId;

                public long getTeacherId() {
                    return teacherId;
                }

                String teacherName;

                public String getTeacherName() {
                    return teacherName;
                }
            }

            TimeRange timeRange;

            public TimeRange getTimeRange() {
                return timeRange;
            }

            List<TopCategory> topCategories;

            public List<TopCategory> getTopCategories() {
                return topCategories;
            }

            public class TopCategory implements Serializable {
                String name, displayName;

                public String getDisplayName() {
                    return displayName;
                }

                public String getName() {
                    return name;
                }

            }

            List<TimeRange> timeRanges;

            public List<TimeRange> getTimeRanges() {
                return timeRanges;
            }

            /**
             * Same shape as Offline.TimeRange but a separate type, so code handling both must copy
             * values field by field.
             */
            public class TimeRange implements Serializable {

                String start, end;

                public String getEnd() {
                    return end;
                }

                public String getStart() {
                    return start;
                }
            }
        }
    }

    private class ServiceResponse {
        Header header;
        Body body;
    }

    private ServiceResponse serviceResponse;

    public Body getBody() {
        return serviceResponse.body;
    }

    @Override
    public Header getHeader() {
        return serviceResponse.header;
    }
}
