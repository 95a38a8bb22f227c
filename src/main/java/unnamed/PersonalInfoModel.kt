/*
 * Loads and edits the user's profile through the shared API service, and uploads an avatar image
 * as a file part.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.PersonalInfoBean
import com.yf.ymyk.bean.UpImgBean
import io.reactivex.Observable
import java.io.File

class PersonalInfoModel {
    private val api get() = RetrofitHelper.getApiService()

    fun getPersonalInfo(): Observable<HttpResult<PersonalInfoBean>> =
        api.getPersonalInfo().compose(SchedulerUtils.ioToMain())

    /** Sends only the fields given; the avatar is the uploaded file's path. */
    fun updateProfile(name: String?, sex: Int?, birthday: String?, avatar: String?): Observable<HttpResult<Any>> {
        // A LinkedHashMap keeps the fields in the order they are added. A null argument adds no
        // key, so a call with every argument null sends a body built from an empty map.
        val map = LinkedHashMap<String, Any>()
        name?.let { map["name"] = it }
        sex?.let { map["sex"] = it }
        birthday?.let { map["birthday"] = it }
        // The avatar goes out under the key picUrl, not avatar.
        avatar?.let { map["picUrl"] = it }
        return api.modifyPersonalInfo(RetrofitHelper.createRequestBody(map.toJson()))
            .compose(SchedulerUtils.ioToMain())
    }

    fun uploadAvatar(file: File): Observable<HttpResult<UpImgBean>> =
        api.uploadAvatar(RetrofitHelper.INSTANCE.createFilePart(file)).compose(SchedulerUtils.ioToMain())
}
