/*
 * Builds the client calls that save a user's profile and upload an avatar image. submitUserInfo
 * puts the fields into a map, serializes it with JsonUtils and sends it as a JSON body through the
 * API service's saveLoginInfo. uploadAvatar sends the file as an image part, and both calls use
 * the same ioToMain transformer.
 */
package unnamed;

import io.reactivex.Observable;
import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.InfoInitialBean;
import com.yf.ymyk.bean.UpImgBean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InfoInitialApi {
    @NotNull
    public final Observable<HttpResult<InfoInitialBean>> submitUserInfo(@NotNull String name, int sex, @NotNull String birthday, @Nullable String pic, @NotNull String height, @NotNull String weight) {
        // A LinkedHashMap keeps its keys in insertion order when iterated.
        Map map = new LinkedHashMap();
        map.put("name", name);
        map.put("sex", (sex));
        map.put("birthday", birthday);
        // A null picture becomes an empty string, so picUrl is always present in the map.
        if(pic == null) {
            pic = "";
        }

        map.put("picUrl", pic);
        map.put("height", height);
        map.put("weight", weight);
        HealthApi service = RetrofitHelper.INSTANCE.getApiService();
        RetrofitHelper helper = RetrofitHelper.INSTANCE;
        String json = JsonUtils.toJson(map);
        Observable observable = service.saveLoginInfo(helper.createJsonBody(json)).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        return observable;
    }

    @NotNull
    public final Observable<HttpResult<UpImgBean>> uploadAvatar(@NotNull File file) {
        Observable observable = RetrofitHelper.INSTANCE.getApiService().uploadAvatar(RetrofitHelper.INSTANCE.createImagePart(file)).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        return observable;
    }
}
