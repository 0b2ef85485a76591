/*
 * Holds the event detail answer as two parts read through getters: the event itself, with its
 * address and assessment list nested inside, and the user's sign-up record. No field has a setter
 * or is assigned in this class, so each getter returns the Java default (null, 0 or false) until
 * something outside the class fills the fields.
 */
package briviza.bean;

import java.util.List;

/**
 * Answer of the event detail call: the event and the user's sign-up for it.
 */
public class EventArtEntity {
    private EventEntity event;
    /**
     * Stays null when nothing fills it, so a caller must check getSignup() for null before reading
     * code or status.
     */
    private SignupEntity signup;

    public EventEntity getEvent() {
        return event;
    }

    public SignupEntity getSignup() {
        return signup;
    }

    public static class EventEntity {
        private String title;
        private String cover;
        private String category;
        /**
         * starttime, endtime and deadline are longs. Nothing here converts or orders them, so
         * starttime is not checked against endtime.
         */
        private long starttime;
        private long endtime;
        private AddressEntity address;
        private String content;
        private String notes;
        /**
         * need_signup is a String rather than a boolean, so callers compare its text.
         */
        private String need_signup;
        private long deadline;
        private int number;
        private List<AssessmentsEntity> assessments;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getCategory() {
            return category;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public AddressEntity getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        public String getNotes() {
            return notes;
        }

        public String getNeed_signup() {
            return need_signup;
        }

        public long getDeadline() {
            return deadline;
        }

        public int getNumber() {
            return number;
        }

        public List<AssessmentsEntity> getAssessments() {
            return assessments;
        }

        /**
         * Wraps the address text one level deeper. event.getAddress().getAddress() yields the
         * string, and it throws NullPointerException when the outer object is null.
         */
        public static class AddressEntity {
            private String address;

            public String getAddress() {
                return address;
            }
        }
    }

    /**
     * code and status are bare ints whose values are not defined in this class; name and
     * reject_reason are plain text.
     */
    public static class SignupEntity {
        private int code;
        private int status;
        private String name;
        private String reject_reason;

        public int getCode() {
            return code;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getReject_reason() {
            return reject_reason;
        }
    }
}
