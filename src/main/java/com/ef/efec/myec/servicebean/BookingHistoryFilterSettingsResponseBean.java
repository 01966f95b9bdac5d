/*
 * Models history filter options as a header plus a body whose online and offline parts share one
 * FilterData type. Each FilterData holds a date range, a list of time ranges and a list of top
 * categories. The date range holds a start and an end, each a Date with from, to and default
 * strings. getBody and getHeader read serviceResponse, which this class never assigns, so they
 * throw while it is null.
 */
package com.ef.efec.myec.servicebean;

import java.io.Serializable;
import java.util.List;

public class BookingHistoryFilterSettingsResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    public class Body implements Serializable {

        /**
         * Only Body declares a fixed version id; the nested Serializable classes get ids computed
         * from their own shape.
         */
        private static final long serialVersionUID = 2001L;

        private FilterData online;
        private FilterData offline;

        public FilterData getOffline() {
            return offline;
        }

        public FilterData getOnline() {
            return online;
        }

        public class FilterData implements Serializable {
            public DateRange getDateRange() {
                return dateRange;
            }

            public List<TimeRange> getTimeRanges() {
                return timeRanges;
            }

            public List<TopCategory> getTopCategories() {
                return topCategories;
            }

            DateRange dateRange;

            public class DateRange implements Serializable {
                public Date getEndDate() {
                    return endDate;
                }

                public Date getStartDate() {
                    return startDate;
                }

                Date startDate;
                Date endDate;

                /**
                 * This nested Date is what the simple name Date means inside DateRange. It does no
                 * date parsing, so from, to and defaultValue stay strings.
                 */
                public class Date implements Serializable {
                    String from;
                    String to;
                    String defaultValue;

                    public String getDefaultValue() {
                        return defaultValue;
                    }

                    public String getFrom() {
                        return from;
                    }

                    public String getTo() {
                        return to;
                    }
                }
            }

            List<TimeRange> timeRanges;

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

            /**
             * Unlike the TopCategory in BookingFilterSettingsResponseBean, this one carries only a
             * name and no display name.
             */
            public class TopCategory implements Serializable {
                String name;

                public String getName() {
                    return name;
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
