/*
 * Callback pair for showing and hiding a floating action button.
 */
package evravex.voicedailer.voicecalldialer.Andro_Sms;

public interface FABActions {
    void showFAB();
    void hideFAB();
}
