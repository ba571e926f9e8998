/*
 * Mutable holder for one HTTP result, returned by HttpManager or built by HttpHelper on failure;
 * fields are public and also have accessors, except time.
 */
package app.cache.ip.city.model;

public class HttpResponse2 {
    /**
     * Starts at 500, so a response whose code is never set reads as a server error.
     */
    public int code = 500;
    public String message = "";
    public String page = "";
    public long time = 0;
    /**
     * Unlike the string fields, this starts null and stays null until setData.
     */
    public byte[] data;

    public HttpResponse2() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 245) + page + '\'' +
                app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 128) + code +
                app.ip.ip.city.city.StringDecoder2.decode(new byte[]{}, 32) + time +
                app.ip.ip.city.city.StringDecoder.decode(new byte[]{}, 48) + message + '\'' +
                '}';
    }
}
