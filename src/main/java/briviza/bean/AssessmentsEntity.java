/*
 * Data holder with getters only. The reviewer is a nested MemberEntity with a name and an avatar,
 * and score is a float, so fractional values such as 4.5 are kept.
 */
package briviza.bean;

import java.util.List;

/**
 * One review of a venue or event: reviewer, score, time, text and photo URLs.
 */
public class AssessmentsEntity {
    private MemberEntity member;
    private float score;
    /**
     * created_on is a long, the same type the review and article beans use for their timestamps.
     */
    private long created_on;
    private String content;
    private List<String> pics;

    public MemberEntity getMember() {
        return member;
    }

    public float getScore() {
        return score;
    }

    public long getCreated_on() {
        return created_on;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Holds only the reviewer's name and avatar string; it has no setters.
     */
    public static class MemberEntity {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
