package jalnelix.com.teksie.utils;

/**
 * Values shared by the screens and services of one process: the device's location (null until
 * MyLocationServices knows it) and the details of a social sign-up.
 */
public class SinltonPojo {

    private String latitude, longitude, email, name, number;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
