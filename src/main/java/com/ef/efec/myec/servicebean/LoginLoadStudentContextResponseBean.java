/*
 * Holds a reply whose Body groups About, EcContext, EliteCard, Legal, Profile and Student records
 * with an actions map and an avatar URL. Callers read each part through getBody and the matching
 * getter. The outer bean, the wrapper, Body, Header and every nested record are declared
 * Serializable. Nothing here writes fields apart from the field initializers.
 */
package com.ef.efec.myec.servicebean;

import java.io.Serializable;
import java.util.Map;

public class LoginLoadStudentContextResponseBean extends BaseBean implements Serializable {
    /**
     * Version id for the outer bean's serialized form; changing it makes earlier saved forms
     * unreadable.
     */
    private static final long serialVersionUID = 9001L;
    private ServiceResponse serviceResponse;

    /**
     * The wrapper is Serializable too, since serializing the outer bean writes serviceResponse
     * along with it.
     */
    private class ServiceResponse implements Serializable {
        Header header;
        Body body;
    }

    /**
     * Needs serviceResponse to be set; a null wrapper makes this throw NullPointerException.
     */
    public Body getBody() {
        return serviceResponse.body;
    }

    @Override
    public Header getHeader() {
        return serviceResponse.header;
    }

    /**
     * Body and each nested record are non-static inner classes, so serializing one also writes its
     * enclosing object.
     */
    public class Body implements Serializable {

        /**
         * Starts as true from its initializer, unlike Legal's flags, which start as false.
         */
        private boolean needSignLegal = true;

        private About about;
        /**
         * actions maps String keys to String values; getActions returns the stored map itself.
         */
        private Map<String, String> actions;
        private String avatarUrl;
        private EcContext ecContext;
        private EliteCard eliteCard;
        private Legal legal;
        private Profile profile;
        private Student student;

        public About getAbout() {
            return about;
        }

        public Map<String, String> getActions() {
            return actions;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public EcContext getEcContext() {
            return ecContext;
        }

        public EliteCard getEliteCard() {
            return eliteCard;
        }

        public Legal getLegal() {
            return legal;
        }

        public Profile getProfile() {
            return profile;
        }

        public Student getStudent() {
            return student;
        }

        public class About implements Serializable {
            private String copyright;
            private String logoImageKey;

            public String getCopyright() {
                return copyright;
            }

            public String getLogoImageKey() {
                return logoImageKey;
            }
        }

        public class EcContext implements Serializable{
            private String cacheServer;
            /**
             * serverTime is a primitive long, 0 when absent, and kept raw with no conversion here.
             */
            private long serverTime;
            private String siteVersion;

            public String getCacheServer() {
                return cacheServer;
            }

            public long getServerTime() {
                return serverTime;
            }

            public String getSiteVersion() {
                return siteVersion;
            }
        }

        /**
         * EliteCard keeps colors, overlay and image keys as plain strings; nothing here validates
         * them.
         */
        public class EliteCard implements Serializable{
            private String backgroundColor;
            private String backgroundImageKey;
            private String backgroundOverlay;
            private String comment;
            private String content;
            private String header;
            private String logoImageKey;
            private String subtitle;
            private String title;
            /**
             * version is a primitive long and reads as 0 when absent.
             */
            private long version;

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public String getBackgroundImageKey() {
                return backgroundImageKey;
            }

            public String getBackgroundOverlay() {
                return backgroundOverlay;
            }

            public String getComment() {
                return comment;
            }

            public String getContent() {
                return content;
            }

            public String getHeader() {
                return header;
            }

            public String getLogoImageKey() {
                return logoImageKey;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTitle() {
                return title;
            }

            public long getVersion() {
                return version;
            }
        }

        /**
         * Both flags default to false through their initializers, so a Legal with nothing filled
         * reports neither visible nor needing agreement.
         */
        public class Legal implements Serializable{

            private boolean isVisible = false;
            private boolean needAgree= false;

            public boolean isNeedAgree() {
                return needAgree;
            }

            public boolean isVisible() {
                return isVisible;
            }
        }

        public class Profile implements Serializable{
            private String countryCode;
            private String divisionCode;
            private String email;
            private String firstName;
            private String gender;
            /**
             * id and memberId are separate primitive longs; each reads as 0 when absent.
             */
            private long id;
            private String lastName;
            private long memberId;
            private String memberTypeCode;
            private String partnerCode;
            private String userName;

            public String getCountryCode() {
                return countryCode;
            }

            public String getDivisionCode() {
                return divisionCode;
            }

            public String getEmail() {
                return email;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getGender() {
                return gender;
            }

            public long getId() {
                return id;
            }

            public String getLastName() {
                return lastName;
            }

            public long getMemberId() {
                return memberId;
            }

            public String getMemberTypeCode() {
                return memberTypeCode;
            }

            public String getPartnerCode() {
                return partnerCode;
            }

            public String getUserName() {
                return userName;
            }
        }

        public class Student implements Serializable{
            private String activateDate;
            /**
             * Boxed Boolean, unlike the other flags, so it can be null as well as true or false.
             */
            private Boolean autoCheckin;
            private String currentLevel;
            /**
             * currentUnit is a primitive long while currentLevel is a String.
             */
            private long currentUnit;
            private String eliteCode;
            private String expireDate;
            /**
             * Primitive boolean, false when absent; read through isCouponFree.
             */
            private boolean isCouponFree;
            private boolean isHome;
            private long schoolId;
            private String schoolName;
            private String stageName;

            public String getActivateDate() {
                return activateDate;
            }

            /**
             * May return null; unboxing the result into a boolean then throws
             * NullPointerException, so check for null first.
             */
            public Boolean getAutoCheckin() {
                return autoCheckin;
            }

            public String getCurrentLevel() {
                return currentLevel;
            }

            public long getCurrentUnit() {
                return currentUnit;
            }

            public String getEliteCode() {
                return eliteCode;
            }

            public String getExpireDate() {
                return expireDate;
            }

            public long getSchoolId() {
                return schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getStageName() {
                return stageName;
            }

            public boolean isCouponFree() {
                return isCouponFree;
            }

            public boolean isHome() {
                return isHome;
            }
        }
    }

    /**
     * Implements Serializable so the Header can be written with the rest of the serialized tree.
     */
    public class Header extends BaseResponseHeader implements Serializable {

    }
}
