/*
 * Gson model of the get_user_rides reply: a success value and a list of ride details.
 * SerializedName maps the snake_case JSON keys of each detail onto camelCase fields. success and
 * details carry no annotation, so they match JSON keys of the same name. Any key missing from the
 * reply leaves its field null, including the details list itself.
 */
package jalnelix.com.teksie.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserRides {

    private String success;
    private List<Detail> details;

    public String getSuccess() {
        return success;
    }

    public List<Detail> getDetails() {
        return details;
    }

    /**
     * Stores the given list reference as it is, with no copy.
     */
    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    /**
     * One ride entry. Its five string fields are filled only from the keys named in the
     * annotations below.
     */
    public static class Detail {
        /**
         * The JSON key pic_address fills picAddress, which getPicAddress returns.
         */
        @SerializedName("job_id")
        private String jobId;
        @SerializedName("pic_address")
        private String picAddress;
        @SerializedName("drop_address")
        private String dropAddress;
        @SerializedName("job_date_time")
        private String jobDateTime;
        @SerializedName("job_status")
        private String jobStatus;

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getPicAddress() {
            return picAddress;
        }

        public void setPicAddress(String picAddress) {
            this.picAddress = picAddress;
        }

        public String getDropAddress() {
            return dropAddress;
        }

        public void setDropAddress(String dropAddress) {
            this.dropAddress = dropAddress;
        }

        public String getJobDateTime() {
            return jobDateTime;
        }

        public void setJobDateTime(String jobDateTime) {
            this.jobDateTime = jobDateTime;
        }

        public String getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(String jobStatus) {
            this.jobStatus = jobStatus;
        }
    }
}
