/*
 * Reads a JSON object through the base class, then builds a ContentItem from the first entry of
 * its "contents" array.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentsSection extends JsonModel {
  public ContentItem contentItem;

  @Override
  public void fromJson(JSONObject json) throws JSONException {
    super.fromJson(json);

    JSONArray contentsArray = json.optJSONArray("contents");
    // Without a "contents" array, contentItem is left unchanged.
    if (contentsArray == null) return;

    // only the first entry of "contents" is used
    JSONObject item = contentsArray.optJSONObject(0);
    if (item == null) return;

    contentItem = new ContentItem();
    contentItem.readJson(item);
  }

}
