package org.ralnetra.xchain.sdk.types;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A message as it appears in the sign bytes: its type name and its value.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgTypeValue {
    private String type;
    private Object value;
}
