package com.quavador.factory;

/**
 * Maps the DDS MIC_TYPE setting to the engine's mic type.
 */
public class EngineFactory {

    public enum MicTypeMapper {
        INSTANCE;

        /** DDS 0 single, 1 single with echo, 2 line, 3 circle, 4 car, 5 dual (as AuthEngineImpl maps them). */
        public int getLiteMicTypeFromDdsMicType(int ddsMicType) {
            switch (ddsMicType) {
                case 1:
                    return 4;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 5;
                case 5:
                    return 1;
                default:
                    return 0;
            }
        }
    }
}
