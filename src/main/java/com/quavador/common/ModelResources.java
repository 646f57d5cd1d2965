/*
 * Holds resource names as constants grouped by feature. Each group has a version label and model
 * or data file names, and each file name sits beside an MD5 hex string in a field that shares its
 * stem. Nothing here reads files or checks digests. Interface fields are static final compile-time
 * constants, so code compiled against them inlines the values and must be rebuilt after any
 * change.
 */
package com.quavador.common;

public class ModelResources {


    /**
     * Holds the SDK's own version string, kept apart from the per-group VERSION labels below.
     */
    public interface SdkVersion {
        String VERSION = "1.3.0.2";
    }

    /**
     * The gender entry here matches VprintModels.GENDER_MODEL and GENDER_MD5 exactly, so change
     * both groups together.
     */
    public interface AgeGenderModels {
        String VERSION = "v1.23.0";
        String AGE_MODEL = "age_local_2019-06-24.bin";
        String AGE_MODEL_MD5 = "0a1973e59f271b285f8ce9657e02c2be";

        String GENDER_MODEL = "gender_local_model_2019-04-18.bin";
        String GENDER_MODEL_MD5 = "98d2ea7d645498f2b1b534ee01c15628";

    }

    /**
     * Holds two channel-count variants, each file name followed by its own digest field.
     */
    public interface AsrModels {
        String VERSION = "v1.23.0";
        String CH4_MODEL = "UCA_asr_ch4-2-ch4_72mm_comm_20181220_v1.3.8_asrPost0.bin";
        String CH4_MD5 = "f27d27ccb46c8241d251592efee492cf";

        String CH6_MODEL = "UCA_asr_ch6-2-ch6_72mm_comm_20190220_v1.3.7_wkpMTMode0.bin";
        String CH6_MD5 = "675f64f52298b5be9d7ffca774df10c5";
    }

    public interface AsrModelsV2 {
        String VERSION = "v1.23.0";
        String ULDA_MODEL = "ULDA_asr_ch2_2_ch2_30mm_20190910_v1.1.1.2_nlmsOff_vpOff.bin";
        String ULDA_MD5 = "6d412b971acdc01c55c1bee3e2725a3f";

        String ULA_MODEL = "ULA_asr_ch4_2_ch4_35mm_20191010_v2.0.10_asrpost0_wNorm3.bin";
        String ULA_MD5 = "6db6dbaacd0d67570ee9b985a36f0fb8";

        String PLACEHOLDER_MODEL = "";
        String PLACEHOLDER_MD5 = "26ccc72de918d6f16ac349bd8dce1856";

        String PLACEHOLDER_MODEL_2 = "";
        String PLACEHOLDER_MD5_2 = "ff584d17692cffd66350ce8a0b508348";
    }

    public interface VadModels {
        String VERSION = "v1.23.0";
        String VAD_AICAR_MODEL = "vad_aicar_v0.14.bin";
        String VAD_AICAR_MD5 = "a9a6d9dc73edbff9b1a094b2922a6e3b";

        String VAD_AIHOME_MODEL = "vad_aihome_v0.10b.bin";
        String VAD_AIHOME_MD5 = "12b55ed04489e4a8157211516e23741c";
    }

    /**
     * GENDER_MODEL and GENDER_MD5 repeat the AgeGenderModels entry. The two mic-count variants are
     * separate files with separate digests.
     */
    public interface VprintModels {
        String VERSION = "v1.23.0";
        String GENDER_MODEL = "gender_local_model_2019-04-18.bin";
        String GENDER_MD5 = "98d2ea7d645498f2b1b534ee01c15628";

        String VPRINT_1MIC_MODEL = "vprint_nhxc_1mic_20190930_float.bin";
        String VPRINT_1MIC_MD5 = "de836992bf3c6d978c94cb4d30bf18dd";

        String VPRINT_2MIC_MODEL = "vprint_nhxc_2mic_20190930_float.bin";
        String VPRINT_2MIC_MD5 = "1d744db42a62c65afc127ee8a74e8d41";
    }

    /**
     * AICAR_MODEL and AICAR_VP_MODEL are distinct files, each with its own digest, although they
     * share a version in their names.
     */
    public interface WakeupModels {
        String VERSION = "v1.23.0";
        String AICAR_MODEL = "wakeup_aicar_comm_v0.19.0.bin";
        String AICAR_MD5 = "905bd9e06f6d7ea48ba95d8ba6ed9361";

        String AIFAR_MODEL = "wakeup_aifar_comm_20180104.bin";
        String AIFAR_MD5 = "0507e6588c7fc6d8ca4feeb12e6cec68";

        String AICAR_VP_MODEL = "wakeup_aicar_comm_v0.19.0_vp1.3.bin";
        String AICAR_VP_MD5 = "a43427721fea1c01954d89ff8a1025a7";
    }

    /**
     * Mixes a dictionary database with binary models, and each file name here has its own digest
     * field.
     */
    public interface TtsResources {
        String VERSION = "v1.23.0";
        String SENT_DICT = "aitts_sent_dict_idx_middle_2.0.4_20180806.db";
        String SENT_DICT_MD5 = "4f2e06f081d2e171525e1fb5d006b9dc";

        String FRONT_MODEL = "local_front.bin";
        String FRONT_MD5 = "633d0cf8d762aca4f908f4b84fb4fde5";

        String ZHILINGF_MODEL = "zhilingf_common_back_ce_local.v2.1.0.bin";
        String ZHILINGF_MD5 = "ec0265859c87b097eb51fbf762c69aeb";

        String GUODGM_MODEL = "guodgm_common_back_ce_local.v2.1.0.bin";
        String GUODGM_MD5 = "37774d4cb191078fb18eda6084eab651";
    }

    /**
     * The field is named WTK_VERSION rather than VERSION, unlike the other groups.
     */
    public interface WtkVersion {
        String WTK_VERSION = "wtk v1.1.6";
    }
}
