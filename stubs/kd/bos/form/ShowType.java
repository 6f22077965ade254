// Stand-in for the host's show types.
package kd.bos.form;

public enum ShowType {
    Modal
}
