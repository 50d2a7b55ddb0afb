package org.ralnetra.xchain.sdk.module.wasm.types;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ContractFileUtil {

    /**
     * Reads the whole contract file, e.g. the compiled wasm code.
     */
    public static byte[] getContent(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
