package jalnelix.com.teksie.model;

/**
 * The reply to check_social_id: a user reply like login's.
 */
public class CheckSocialIdPojo extends LoginModel {
}
