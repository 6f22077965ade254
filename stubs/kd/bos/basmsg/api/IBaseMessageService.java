// Stand-in for the host platform's message service interface.
package kd.bos.basmsg.api;

public interface IBaseMessageService {

    void showMessage(MessageInfo message);
}
