/*
 * Models a three-level tree: the body lists course types, each course type lists levels, and each
 * level lists topics with a text and a numeric id. A flag says whether topics can be customized.
 * Each level of the tree is an inner class, so building one by hand needs an instance of the type
 * that encloses it.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingGetPLTopicsResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    public class Body {
        private List<CourseType> courseTypes;
        //是否可定制话题
        private boolean customizable;

        public List<CourseType> getCourseTypes() {
            return courseTypes;
        }

        /**
         * A primitive boolean, so a body without the flag reports false.
         */
        public boolean isCustomizable() {
            return customizable;
        }

        public class CourseType {
            public String getCode() {
                return code;
            }

            public List<Level> getLevels() {
                return levels;
            }

            public String getName() {
                return name;
            }

            private String code;
            private List<Level> levels;
            private String name;

            public class Level {
                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public List<Topic> getTopics() {
                    return topics;
                }

                /**
                 * These code and name fields shadow CourseType's fields of the same names, so
                 * inside Level they always mean the level's own values.
                 */
                private String code;
                private String name;
                private List<Topic> topics;


                public class Topic {
                    public String getTopic() {
                        return topic;
                    }

                    public long getTopicId() {
                        return topicId;
                    }

                    private String topic;
                    /**
                     * A primitive long, so a topic without an id reads 0.
                     */
                    private long topicId;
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
