/*
 * Same type, payload and text holder as Envelope but without a text-only constructor; any field a
 * constructor leaves out stays null.
 */
package app.message;

public class Message2 {

    public int type;

    public Object payload;

    public String text;

    public Message2(int type) {
        this.type = type;
    }

    public Message2(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Message2(int type, String text, Object payload) {
        this.type = type;
        this.text = text;
        this.payload = payload;
    }
}
