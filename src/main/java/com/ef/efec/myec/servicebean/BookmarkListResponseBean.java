/*
 * Holds a reply whose Body is a list of BookmarkItem records, each with bookmark and class ids,
 * times, location, provider and topic text. Callers call getBody, then getBookmarks, then iterate;
 * the list is null when never filled.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookmarkListResponseBean extends BaseBean {
    private ServiceResponse serviceResponse;

    private class ServiceResponse {
        Header header;
        Body body;
    }

    public Body getBody() {
        return serviceResponse.body;
    }

    @Override
    public Header getHeader() {
        return serviceResponse.header;
    }

    public class Body {
        private List<BookmarkItem> bookmarks;

        public List<BookmarkItem> getBookmarks() {
            return bookmarks;
        }
    }

    /**
     * Declared directly in the outer bean rather than inside Body, so it is named
     * BookmarkListResponseBean.BookmarkItem and each instance is tied to an outer bean instance,
     * not to a Body.
     */
    public class BookmarkItem {
        /**
         * Primitive ids read as 0 when absent.
         */
        private long bookmarkId;
        private long classId;
        private String endTime;
        private String location;
        private String provider;
        private String startTime;
        private String topCategory;
        private String topic;

        public long getBookmarkId() {
            return bookmarkId;
        }

        public long getClassId() {
            return classId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getLocation() {
            return location;
        }

        public String getProvider() {
            return provider;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTopCategory() {
            return topCategory;
        }

        public String getTopic() {
            return topic;
        }
    }

    public class Header extends BaseResponseHeader {
    }
}
