/*
 * Holds a type string, any data object and a long date, all set once.
 */
package all.messenger.video.test;

public class Response {
    public final String type;
    public final Object data;
    public final long date;

    public Response(String type, Object data, long date) {
        this.type = type;
        this.data = data;
        this.date = date;
    }


}
