package jalnelix.com.teksie.model;

/**
 * The reply to social_login: a user reply like login's.
 */
public class SocialLoginPojo extends LoginModel {
}
