/*
 * Reads a login answer: an error flag, an access_token string and the signed-in user. error
 * defaults to false when unset, so a missing flag reads as success, and callers still need to
 * check that user and access_token are non-null.
 */
package briviza.bean;

/**
 * Answer of the login calls: the error flag, the token and the signed-in user.
 */
public class UserLoginEntity {
    private boolean error;
    private String access_token;
    private UserEntity user;

    public boolean isError() {
        return error;
    }

    public String getAccess_token() {
        return access_token;
    }

    public UserEntity getUser() {
        return user;
    }

    public static class UserEntity {
        private int userid;
        private String name;
        private String avatar;
        private String phonenumber;

        public int getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhonenumber() {
            return phonenumber;
        }
    }
}
