// Stand-in for the host's message service interface.
package kd.bos.basmsg.api;

public interface IBaseMessageService {

    void showMessage(MessageInfo message);
}
