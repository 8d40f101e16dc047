package unnamed;

import java.util.ArrayList;

/**
 * The envelope of every answer of the radio API and of the bundled JSON files.
 */
public class ApiResponse<T> {

    private int status;
    private String message;
    private ArrayList<T> data;

    public ApiResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isSuccess() {
        // Only status 200 counts. A response built from an HTTP code alone also carries that code
        // here.
        return status == 200;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the JSON had no data field, and on a response built from a status alone.
     */
    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}
