/*
 * Links the profile-editing screen and its presenter. The presenter saves any subset of name, sex,
 * birthday and avatar, or uploads an avatar file, and the view hears of each result.
 */
package unnamed

import com.yf.ymyk.bean.UpImgBean
import java.io.File

/**
 * Kotlin, as the screen calls updateProfile with named arguments, each field left out staying null.
 */
interface PersonalInfoContract {
    interface View : BaseView {
        fun onAvatarUploaded(bean: UpImgBean?)

        fun onInfoSaved(msg: String?)
    }

    interface Presenter : IPresenter<View> {
        fun updateProfile(name: String? = null, sex: Int? = null, birthday: String? = null, avatar: String? = null)

        fun uploadAvatar(file: File)
    }
}
