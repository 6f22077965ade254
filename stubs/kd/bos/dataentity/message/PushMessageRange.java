// Stand-in for the host platform's push range.
package kd.bos.dataentity.message;

public enum PushMessageRange {
    Session
}
