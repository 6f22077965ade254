// Stand-in for the host's text in several languages: language code to text.
package kd.bos.dataentity.entity;

import java.util.Map;

public interface ILocaleString extends Map<String, String> {
}
