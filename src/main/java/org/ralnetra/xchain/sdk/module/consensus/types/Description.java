/*
 * Four text fields; none carries an AminoFieldSerialize format, so amino treats each one as an
 * ordinary string.
 */
package org.ralnetra.xchain.sdk.module.consensus.types;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Description {
    private String moniker;

    private String identity;

    private String website;

    private String details;
}
