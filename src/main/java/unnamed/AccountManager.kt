/*
 * Each account field is a property delegated to PreferenceDelegate under its own key, with an
 * empty or zero default. The save and get functions only assign or read those properties.
 * @JvmStatic lets Java call them as static methods of AccountManager.
 */
package unnamed

/**
 * The signed-in account: IM user name and password, user id, the doctor picked from a QR code and
 * the patient's name, sex and birthday. Kept in the app preferences (local_app_pre), so a stored
 * account survives a restart.
 */
object AccountManager {

    /**
     * Returns the object itself, for callers that expect a singleton accessor.
     */
    val instance: AccountManager get() = this

    private var storedUserName: String by PreferenceDelegate("account_user_name", "")
    private var storedPassword: String by PreferenceDelegate("account_password", "")
    /**
     * Only the user id uses the shared key PreferenceDelegate.USER_ID_KEY, so any code reading
     * that key sees the same value.
     */
    private var storedUserId: String by PreferenceDelegate(PreferenceDelegate.USER_ID_KEY, "")
    private var storedDoctorId: String by PreferenceDelegate("account_doctor_id", "")
    private var storedName: String by PreferenceDelegate("account_name", "")
    private var storedSex: Int by PreferenceDelegate("account_sex", 0)
    private var storedBirthday: Long by PreferenceDelegate("account_birthday", 0L)

    @JvmStatic
    fun saveAccount(userName: String, password: String) {
        storedUserName = userName
        storedPassword = password
    }

    @JvmStatic
    fun getUserName(): String = storedUserName

    @JvmStatic
    fun getPassword(): String = storedPassword

    @JvmStatic
    fun saveUserId(userId: String) {
        storedUserId = userId
    }

    @JvmStatic
    fun getUserId(): String = storedUserId

    @JvmStatic
    fun saveDoctorId(doctorId: String) {
        storedDoctorId = doctorId
    }

    @JvmStatic
    fun getDoctorId(): String = storedDoctorId

    @JvmStatic
    fun saveUserInfo(name: String, sex: Int, birthday: Long) {
        storedName = name
        storedSex = sex
        storedBirthday = birthday
    }

    @JvmStatic
    fun getName(): String = storedName

    @JvmStatic
    fun getSex(): Int = storedSex

    @JvmStatic
    fun getBirthday(): Long = storedBirthday

    /** Forgets the account; the doctor picked from a QR code stays. */
    @JvmStatic
    fun logout() {
        // Each reset value equals its delegate's default, so after logout these getters return
        // what they returned before any account was saved.
        storedUserName = ""
        storedPassword = ""
        storedUserId = ""
        storedName = ""
        storedSex = 0
        storedBirthday = 0L
    }
}
