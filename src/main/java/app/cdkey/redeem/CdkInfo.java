/*
 * Holds one redeemable code's details both as typed fields and in a string-keyed map, fields,
 * which toString turns into a JSON object. The first constructor takes the values directly, copies
 * each one into the map and turns used into status 0, or 1 when unused. The second constructor
 * adopts an existing map and casts its entries back into the fields. Both constructors end with
 * buildDisplayText, which writes a label for zero-discount codes and also stores displayText in
 * the map.
 */
package app.cdkey.redeem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.cdkey.config.platform.PlatformConfig;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class CdkInfo {

    public String title;
    public  int category;
    public String description;
    public  String startDate;
    public String endDate;
    public String type;
    public  int discount;
    public  int   quantity;
    public  int  platform;
    public String code;
    /**
     * Status 1 marks an unused code and 0 a used one, as set by the first constructor.
     */
    public int status=1;
    public String displayText;


    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getType() {
        return type;
    }

    public int getDiscount() {
        return discount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDescription() {
        return description;
    }

    public int getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }


    /**
     * Runs only when discount is 0. It first picks a base text by whether platform equals
     * PlatformConfig.CURRENT_PLATFORM. It then compares type against eleven strings in turn, and
     * the first match wraps the base text in its own prefix and suffix. If no string matches, the
     * base text stays as it is. A null type with a zero discount throws NullPointerException at
     * the first equals call.
     */
    public void buildDisplayText(){
        if (discount==0){
            if (this.platform== PlatformConfig.CURRENT_PLATFORM) {
                this.displayText = StringDecoder2.decode(new byte[]{},108);
            }else {

                this.displayText = StringDecoder.decode(new byte[]{},251);
            }
            if (this.type.equals(StringDecoder.decode(new byte[]{},91))) {
                this.displayText = StringDecoder2.decode(new byte[]{},202) +this.displayText+ StringDecoder2.decode(new byte[]{},98);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},57))){
                this.displayText = StringDecoder.decode(new byte[]{},96) + this.displayText + StringDecoder2.decode(new byte[]{},248);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},180))){
                this.displayText = StringDecoder.decode(new byte[]{},227) + this.displayText + StringDecoder2.decode(new byte[]{},250);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},5))){
                this.displayText = StringDecoder2.decode(new byte[]{},86) + this.displayText + StringDecoder.decode(new byte[]{},55);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},135))){
                this.displayText = StringDecoder2.decode(new byte[]{},213) + this.displayText + StringDecoder2.decode(new byte[]{},24);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},168))){
                this.displayText = StringDecoder2.decode(new byte[]{},59) + this.displayText + StringDecoder2.decode(new byte[]{},255);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},195))){
                this.displayText = StringDecoder.decode(new byte[]{},130) + this.displayText + StringDecoder2.decode(new byte[]{},148);
            }else if (this.type.equals(StringDecoder.decode(new byte[]{},244))){
                this.displayText = StringDecoder2.decode(new byte[]{},34) + this.displayText + StringDecoder2.decode(new byte[]{},137);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},80))){
                this.displayText = StringDecoder.decode(new byte[]{},249) + this.displayText + StringDecoder.decode(new byte[]{},250);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},73))){
                this.displayText = StringDecoder2.decode(new byte[]{},158) + this.displayText + StringDecoder2.decode(new byte[]{},193);
            }else if (this.type.equals(StringDecoder2.decode(new byte[]{},155))){
                this.displayText = StringDecoder.decode(new byte[]{},252) + this.displayText + StringDecoder.decode(new byte[]{},61);
            }
        }
        // This runs for every discount. With a nonzero discount the stored value is whatever
        // displayText already holds, which on a newly built object is null.
        fields.put(StringDecoder.decode(new byte[]{},24),displayText);
    }

    public CdkInfo(String title,int category,String description,String startDate,String endDate,String type,int discount,int quantity,int platform,String code,boolean used){
        this.title = title;
        this.category = category;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.discount = discount;
        this.quantity = quantity;
        this.platform = platform;
        this.code = code;
        // For example, used = true gives status 0 and used = false gives status 1.
        this.status = used ? 0 : 1;
        // The map is already usable here because the initializer of fields runs before the
        // constructor body.
        fields.put(StringDecoder2.decode(new byte[]{},186),this.title);
        fields.put(StringDecoder.decode(new byte[]{},214),this.category);
        fields.put(StringDecoder.decode(new byte[]{},247),this.description);
        fields.put(StringDecoder.decode(new byte[]{},165),this.startDate);
        fields.put(StringDecoder2.decode(new byte[]{},253),this.endDate);
        fields.put(StringDecoder.decode(new byte[]{},117),this.type);
        fields.put(StringDecoder2.decode(new byte[]{},146),this.discount);
        fields.put(StringDecoder2.decode(new byte[]{},65),this.quantity);
        fields.put(StringDecoder.decode(new byte[]{},91),this.platform);
        fields.put(StringDecoder2.decode(new byte[]{},31),this.code);
        fields.put(StringDecoder.decode(new byte[]{},86),this.status);
        buildDisplayText();
    }

    /**
     * Field initializers run before either constructor's body. The map constructor then replaces
     * this map with the caller's map, and later puts write into that shared map.
     */
    public Map<String,Object> fields = new HashMap<>();


    @Override
    public String toString(){
        // The JSON holds only what is in the map at this moment. Direct changes to the public
        // fields after construction do not appear in it.
        return new JSONObject(fields).toString();
    }

    public CdkInfo(Map<String,Object> fields){
        // The caller's map is kept rather than copied, so buildDisplayText's put changes it.
        this.fields = fields;
        this.title = (String) this.fields.get(StringDecoder.decode(new byte[]{},34));
        // Each int cast unboxes the value. A missing or null entry throws NullPointerException,
        // and a value that is not an Integer throws ClassCastException.
        this.category = (int) this.fields.get(StringDecoder.decode(new byte[]{},12));
        this.description = (String) this.fields.get(StringDecoder.decode(new byte[]{},251));
        this.startDate = (String) this.fields.get(StringDecoder.decode(new byte[]{},34));
        this.endDate = (String) this.fields.get(StringDecoder.decode(new byte[]{},199));
        this.type =  (String) this.fields.get(StringDecoder.decode(new byte[]{},243));
        this.discount = (int) this.fields.get(StringDecoder2.decode(new byte[]{},169));
        this.quantity = (int) this.fields.get(StringDecoder2.decode(new byte[]{},61));
        this.platform = (int) this.fields.get(StringDecoder.decode(new byte[]{},50));
        this.code = (String) this.fields.get(StringDecoder2.decode(new byte[]{},117));
        this.status = (int) this.fields.get(StringDecoder2.decode(new byte[]{},86));
        // displayText is not read from the map; it is rebuilt from the restored fields.
        buildDisplayText();
    }

}
