/*
 * Result of decoding a field key: a success flag plus the field number, typ3 and offset, created
 * through the two static factories.
 */
package org.ralnetra.xchain.sdk.amino;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class FieldNumberAndTyp3 {
    private Boolean success;
    private Integer fieldNum;
    private Integer typ3;
    private Integer offset;

    public FieldNumberAndTyp3(Boolean success) {
        this.success = success;
    }

    public static FieldNumberAndTyp3 success(Integer fieldNum, Integer typ3, Integer offset) {
        return new FieldNumberAndTyp3(true, fieldNum, typ3, offset);
    }

    /**
     * On failure, fieldNum, typ3 and offset stay null, so read success before the other getters.
     */
    public static FieldNumberAndTyp3 faild() {
        return new FieldNumberAndTyp3(false);
    }

}
