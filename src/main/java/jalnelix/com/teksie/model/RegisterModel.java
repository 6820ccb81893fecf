package jalnelix.com.teksie.model;

/**
 * The reply to register: a user reply like login's.
 */
public class RegisterModel extends LoginModel {
}
