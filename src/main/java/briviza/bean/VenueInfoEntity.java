/*
 * Models one venue's detail under a stadium field, with flat text fields and five nested lists.
 * Facilities and services share the same key and value shape but are separate classes. Booking
 * data sits two levels deep: each week type holds its dates, and each date carries a book flag.
 * DatesEntity is the only Serializable class here, and being static nested it holds no outer
 * reference, so a single date can be serialized on its own.
 */
package briviza.bean;

import java.util.List;

/**
 * Answer of the venue detail call: the venue with its facilities, services, booking weeks,
 * reviews and instructors.
 */
public class VenueInfoEntity {
    /**
     * Null when the answer lacks a stadium part, and then every getter chain below it throws.
     */
    private StadiumEntity stadium;

    public StadiumEntity getStadium() {
        return stadium;
    }

    public static class StadiumEntity {
        private int stadiumid;
        private String name;
        private String cover;
        private String notice;
        private String address;
        /**
         * price is text here, as in VenueListEntity, so no numeric comparison is made on it.
         */
        private String price;
        private String phone;
        private String content;
        /**
         * A list of doubles with no size check, so indexing a short or null list throws.
         */
        private List<Double> baidu_lnglat;
        private List<FacilitiesEntity> facilities;
        private List<ServicesEntity> services;
        private List<WeeksEntity> weeks;
        private List<AssessmentsEntity> assessments;
        private List<InstructorsEntity> instructors;

        public int getStadiumid() {
            return stadiumid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getNotice() {
            return notice;
        }

        public String getAddress() {
            return address;
        }

        public String getPrice() {
            return price;
        }

        public String getPhone() {
            return phone;
        }

        public String getContent() {
            return content;
        }

        public List<Double> getBaidu_lnglat() {
            return baidu_lnglat;
        }

        public List<FacilitiesEntity> getFacilities() {
            return facilities;
        }

        public List<ServicesEntity> getServices() {
            return services;
        }

        public List<WeeksEntity> getWeeks() {
            return weeks;
        }

        public List<AssessmentsEntity> getAssessments() {
            return assessments;
        }

        public List<InstructorsEntity> getInstructors() {
            return instructors;
        }

        /**
         * key and value are both text. The list keeps the order it was filled in and may repeat a
         * key.
         */
        public static class FacilitiesEntity {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Has the same shape as FacilitiesEntity but is a separate type, so the two lists cannot
         * be swapped without copying.
         */
        public static class ServicesEntity {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * A week type: typeid identifies it and dates lists its days. A typeid is not checked for
         * uniqueness across weeks.
         */
        public static class WeeksEntity {
            private int typeid;
            private String name;
            private List<DatesEntity> dates;

            public int getTypeid() {
                return typeid;
            }

            public String getName() {
                return name;
            }

            public List<DatesEntity> getDates() {
                return dates;
            }

            /**
             * Its fields are a String pair and a boolean, which serialize with no custom code.
             */
            public static class DatesEntity implements java.io.Serializable {
                private String date;
                private String week;
                /**
                 * book defaults to false when unset.
                 */
                private boolean book;

                public String getDate() {
                    return date;
                }

                public String getWeek() {
                    return week;
                }

                public boolean isBook() {
                    return book;
                }
            }
        }

        public static class InstructorsEntity {
            private String photo;
            private String name;
            private String gender;
            /**
             * types is a list of strings here, unlike the single text types of the film beans.
             */
            private List<String> types;
            /**
             * age defaults to 0 when unset, which looks the same as a real value of 0.
             */
            private int age;
            private String level;
            private String phone;
            private String job;
            private String memo;

            public String getPhoto() {
                return photo;
            }

            public String getName() {
                return name;
            }

            public String getGender() {
                return gender;
            }

            public List<String> getTypes() {
                return types;
            }

            public int getAge() {
                return age;
            }

            public String getLevel() {
                return level;
            }

            public String getPhone() {
                return phone;
            }

            public String getJob() {
                return job;
            }

            public String getMemo() {
                return memo;
            }
        }
    }
}
