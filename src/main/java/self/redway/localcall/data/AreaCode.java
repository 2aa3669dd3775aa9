/*
 * Holds one area-code record, made of an integer id, a code string and an area string, which are
 * read and changed through getters and setters.
 */
package self.redway.localcall.data;

public class AreaCode {
    private int id;
    private String code;
    private String area;
    
    /**
     * Leaves id at 0 and both strings null until the setters fill them, as CodeDatabase.getEntry
     * does.
     */
    public AreaCode () {}
    
    public AreaCode (int id, String code, String area) {
        this.id = id;
        this.code = code;
        this.area = area;
    }
    
    public int getId () {
        return id;
    }
    
    public void setId (int id) {
        this.id = id;
    }
    
    public void setCode (String code) {
        this.code = code;
    }
    
    public String getCode () {
        return code;
    }
    
    public void setArea (String area) {
        this.area = area;
    }
    
    public String getArea () {
        return area;
    }
}
