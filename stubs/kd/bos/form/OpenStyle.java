// Stand-in for the host's open style.
package kd.bos.form;

import lombok.Data;

@Data
public class OpenStyle {

    private ShowType showType;
}
