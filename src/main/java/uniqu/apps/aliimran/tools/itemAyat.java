/*
 * Holds one row of the ayat list: its number and its Arabic, transcript and translation strings.
 * They are set once in the constructor, with no setters, and adapterAyats reads them through the
 * getters.
 */
package uniqu.apps.aliimran.tools;

public class itemAyat {
    private int number;
    private String arab;
    private String transcript;
    private String translate;

    public itemAyat(int number, String arab, String transcript, String translate) {
        this.number = number;
        this.arab = arab;
        this.transcript = transcript;
        this.translate = translate;
    }

    public int getNumber() {
        return number;
    }

    public String getArab() {
        return arab;
    }

    public String getTranscript() {
        return transcript;
    }

    public String getTranslate() {
        return translate;
    }
}
