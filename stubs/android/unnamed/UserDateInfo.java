// Stands in for the watch SDK's UserDateInfo (the user info the vendor server answered for one watch on one day), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class UserDateInfo {
    public int deviceNumber;
    public String date;
    public String expire;
    public String basicType;
    public String oxygenType;
    public String hrvType;
    public String femaleType;
    public String ecgDiseaseType;

    public UserDateInfo() {
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getBasicType() {
        return basicType;
    }

    public void setBasicType(String basicType) {
        this.basicType = basicType;
    }

    public String getOxygenType() {
        return oxygenType;
    }

    public void setOxygenType(String oxygenType) {
        this.oxygenType = oxygenType;
    }

    public String getHrvType() {
        return hrvType;
    }

    public void setHrvType(String hrvType) {
        this.hrvType = hrvType;
    }

    public String getFemaleType() {
        return femaleType;
    }

    public void setFemaleType(String femaleType) {
        this.femaleType = femaleType;
    }

    public String getEcgDiseaseType() {
        return ecgDiseaseType;
    }

    public void setEcgDiseaseType(String ecgDiseaseType) {
        this.ecgDiseaseType = ecgDiseaseType;
    }

    @Override
    public String toString() {
        return "UserDateInfo{deviceNumber=" + deviceNumber + ", date=" + date + ", expire=" + expire + ", basicType=" + basicType + '}';
    }
}

