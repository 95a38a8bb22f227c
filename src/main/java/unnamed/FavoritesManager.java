/*
 * Lazily created singleton that routes every favorite operation through one shared static store,
 * so init must run before any use. Until then the query and update methods return 0, false or
 * null. Saves and updates first check the point and the name, then convert the favorite to a
 * record and hand it to the store. Reads turn single records, or a JSON listing of all of them,
 * back into favorites. close releases the store and clears it so a later init can attach it again,
 * and ManagerLifecycle is told on both init and close.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesManager extends BaseManager {
    public static FavoritesManager instance;
    public static FavoriteStore2 store;

    public static FavoritesManager getInstance(){
        if (instance==null){
            instance = new FavoritesManager();
        }
        return instance;
    }

    /**
     * 保存收藏，成功后回填收藏id和添加时间
     */

    public int saveFavorite(Favorite favorite){
        // Return codes: 0 when there is no store, no favorite or no point, -1 for an empty name,
        // and otherwise whatever the store's add returns.
        if (store == null){
            return 0;
        }else {
            if (favorite == null || favorite.point == null){
                return 0;
            }
            if (favorite.name == null || favorite.name.equals("")){
                return -1;
            }
            FavoriteRecord record = FavoriteConverter.toRecord(favorite);
            int res = store.add(record.name,record);
            // Only a result of 1 copies the store's id and add time back into the caller's object.
            // addTime is kept as a string, so a non-numeric value makes parseLong throw.
            if (res == 1){
                favorite.id = record.id;
                favorite.addTime = Long.parseLong(record.addTime);
            }
            return res;
        }
    }


    /**
     * 收藏功能是否可用
     * @return :true - 可用，false - 不可用
     */
    public boolean isAvailable(){
        if (FavoritesManager.store == null){
            return false;
        }else {
            return store.isAvailable();
        }
    }

    public boolean isFavorite(String id){
        if (store == null){
            return false;
        }else {
            if (id == null || id.equals("")){
                return false;
            }
            return store.contains(id);
        }
    }

    public void close() {
        if (store != null){
            store.close();
            // Cleared so that a later init fetches the store again.
            FavoritesManager.store = null;
            ManagerLifecycle.onClose();
        }
    }

    /**
     * 获取收藏列表
     * @return :返回收藏列表
     */
    public List<Favorite> getFavorites(){
        if (store == null){
            return null;
        }
        // Expects an object with a count under favpoinum and an array under favcontents. A zero
        // count, or a missing or empty array, yields null rather than an empty list.
        String favJson = store.getAllJson();
        if (favJson == null || favJson.equals("")){
            return null;
        }
        try {
            JSONObject favListJson = new JSONObject(favJson);
            if (favListJson.optInt("favpoinum") == 0) return null;
            JSONArray favList = favListJson.optJSONArray("favcontents");
            if (favList == null || favList.length() <=0 ) return null;
            ArrayList<Favorite> resList = new ArrayList<Favorite>();
            for (int i = 0; i < favList.length(); i++) {
                // A non-object element makes getJSONObject throw, and the catch then returns null
                // for the whole list.
                JSONObject record = favList.getJSONObject(i);
                if (record == null) continue;
                resList.add(FavoriteConverter.fromJson(record));
            }
            return resList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public Favorite getFavorite(String id){
        if (this.store == null){
            return null;
        }else {
            if (id == null || id.equals("")){
                return  null;
            }
            FavoriteRecord fr = this.store.get(id);
            if(fr != null){
                return FavoriteConverter.fromRecord(fr);
            }
        }
        return  null;
    }


    public void init() {
        // Only the first call, or the first call after close, fetches the store and notifies the
        // lifecycle; any repeat call does nothing.
        if (FavoritesManager.store == null){
            FavoritesManager.store = FavoriteStore2.getInstance();
            ManagerLifecycle.onInit();
        }
    }

    /**
     * 更新收藏内容。
     *@param id; 需要更新的收藏id，不允许为空，或"";
     */
    public boolean updateFavorite(String id, Favorite newFav){
        if (FavoritesManager.store == null){
            return false;
        }else {
            if (id == null || id.equals("") || newFav == null || newFav == null || newFav.point == null){
                return false;
            }
            if (newFav.name == null || newFav.name.equals("")){
                return false;
            }
            // The id argument overwrites the caller's newFav.id before conversion, so the record
            // is stored under that id.
            newFav.id =  id;
            FavoriteRecord fc = FavoriteConverter.toRecord(newFav);
            return FavoritesManager.store.update(id,fc);
        }
    }
}
