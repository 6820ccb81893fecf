/*
 * Gson model of a user reply. Only getters exist, so every value comes from deserialization, and
 * any key absent from the JSON stays null.
 */
package jalnelix.com.teksie.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply about a user: "success" is "1" or "0", "message" a text for the user.
 */
public class LoginModel {

    private String success;
    private String message;
    /**
     * Holds the user's fields. It is null when the reply has no details object.
     */
    private Details details;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Details getDetails() {
        return details;
    }

    public static class Details {
        /**
         * Each of these is filled from the JSON key of the same name, such as otp or address.
         */
        private String id, name, email, phone, image, address, otp;
        /**
         * phone_verify_status is the one key here whose JSON name differs from its field name.
         */
        @SerializedName("phone_verify_status")
        private String phoneVerifyStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getImage() {
            return image;
        }

        public String getAddress() {
            return address;
        }

        public String getOtp() {
            return otp;
        }

        public String getPhoneVerifyStatus() {
            return phoneVerifyStatus;
        }
    }
}
