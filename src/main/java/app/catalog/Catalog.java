/*
 * Holds the app's fixed table of school grades and, for some of those grades, the textbooks
 * offered. All of it is built once, when the class is first loaded. Each grade is a Grade value
 * numbered 0 to 12. Each textbook entry pairs a display title with a raw resource for the book
 * content, its grade number and a drawable resource for its cover. Nothing is computed or loaded
 * here beyond object construction; callers read the static lists directly, and the grade number on
 * each Subject is what ties a book back to an entry in gradeLevels.
 */
package app.catalog;

import app.model.Grade;
import app.model.Subject;
import com.telnonix.myanmartextbook.R;

import java.util.Arrays;
import java.util.List;

/**
 * Only static final data lives here, so the class has no mutable fields of its own. Every list
 * reference is fixed, but Arrays.asList lists still allow set on an element, while add and remove
 * throw UnsupportedOperationException.
 */
public final class Catalog {
    /**
     * Created eagerly during class initialization, before the lists below, because static fields
     * initialize in textual order. The implicit constructor touches nothing, but a constructor
     * that read any list would see null at this point.
     */
    public static final Catalog instance = new Catalog();
    
    /**
     * Thirteen entries, one per grade number 0 through 12, each at the list index equal to its
     * first argument, so gradeLevels.get(7) is grade 7; inserting or reordering entries breaks
     * that match. The boolean is true for grades 1, 2, 3, 4, 6, 7 and 10, which are exactly the
     * grades that have a textbook list in this class. The last argument is one of three shared
     * strings, covering grades 0 to 5, 6 to 9 and 10 to 12.
     */
    public static final List<Grade> gradeLevels = Arrays.asList(new Grade[]{
            new Grade(0, "သူငယ်တန်း", "KG", false, "အခြေခံပညာ မူလတန်း"),
            new Grade(1, "ပထမတန်း", "Grade 1", true, "အခြေခံပညာ မူလတန်း"),
            new Grade(2, "ဒုတိယတန်း", "Grade 2", true, "အခြေခံပညာ မူလတန်း"),
            new Grade(3, "တတိယတန်း", "Grade 3", true, "အခြေခံပညာ မူလတန်း"),
            new Grade(4, "စတုတ္ထတန်း", "Grade 4", true, "အခြေခံပညာ မူလတန်း"),
            new Grade(5, "ပဥမတန်း", "Grade 5", false, "အခြေခံပညာ မူလတန်း"),
            new Grade(6, "ဆဌမတန်း", "Grade 6", true, "အခြေခံပညာ အလယ်တန်း"),
            new Grade(7, "သတ္တမတန်း", "Grade 7", true, "အခြေခံပညာ အလယ်တန်း"),
            new Grade(8, "အဌမတန်း", "Grade 8", false, "အခြေခံပညာ အလယ်တန်း"),
            new Grade(9, "နဝမတန်း", "Grade 9", false, "အခြေခံပညာ အလယ်တန်း"),
            new Grade(10, "ဒသမတန်း", "Grade 10", true, "အခြေခံပညာ အထက်တန်း"),
            new Grade(11, "ဧကဒသမတန်း", "Grade 11", false, "အခြေခံပညာ အထက်တန်း"),
            new Grade(12, "ဒွာဒသမတန်း", "Grade 12", false, "အခြေခံပညာ အထက်တန်း")
    });

    /**
     * Ten books, each tagged with grade 1 as its third argument. The raw and drawable ids are
     * generated Android resource constants, so a renamed or deleted resource file stops the build
     * rather than failing at runtime.
     */
    public static final List<Subject> grade1Textbooks = Arrays.asList(new Subject[]{
            new Subject("မြန်မာဖတ်စာ", R.raw.grade1myanmar, 1, R.drawable.g1_mm_cover),
            new Subject("အင်္ဂလိပ်စာ", R.raw.grade1english, 1, R.drawable.g1_eng_cover),
            new Subject("သင်္ချာ", R.raw.grade1math, 1, R.drawable.g1_math_cover),
            new Subject("သိပ္ပံ", R.raw.grade1science, 1, R.drawable.g1_science_cover),
            new Subject("လူမှုရေး", R.raw.grade1socialstudy, 1, R.drawable.g1_sstudy_cover),
            new Subject("ဘဝတွက်တာ ကျွမ်းကျင်စရာ", R.raw.grade1lsskill, 1, R.drawable.g1_lifeskill_cover),
            new Subject("စာရိတ္တနှင့် ပြည်သူ့နီတိ", R.raw.grade1mc, 1, R.drawable.g1_moral_cover),
            new Subject("ကာယပညာ", R.raw.grade1pe, 1, R.drawable.g1_pee_cover),
            new Subject("အနုပညာ", R.raw.grade1art, 1, R.drawable.g1_art_cover),
            new Subject("အနုပညာ (ဂီတ)", R.raw.grade1part, 1, R.drawable.g1_music_cover)
    });

    /**
     * Same ten titles in the same order as grade 1, tagged with grade 2; only the raw content and
     * cover resources differ.
     */
    public static final List<Subject> grade2Textbooks = Arrays.asList(new Subject[]{
            new Subject("မြန်မာဖတ်စာ", R.raw.g2text_mm, 2, R.drawable.g2_mm_cover),
            new Subject("အင်္ဂလိပ်စာ", R.raw.g2text_eng, 2, R.drawable.g2_eng_cover),
            new Subject("သင်္ချာ", R.raw.g2text_math, 2, R.drawable.g2_math_cover),
            new Subject("သိပ္ပံ", R.raw.g2text_science, 2, R.drawable.g2_science_cover),
            new Subject("လူမှုရေး", R.raw.g2text_sstudy, 2, R.drawable.g2_sstudy_cover),
            new Subject("ဘဝတွက်တာ ကျွမ်းကျင်စရာ", R.raw.g2text_lskills, 2, R.drawable.g2_lifeskill_cover),
            new Subject("စာရိတ္တနှင့် ပြည်သူ့နီတိ", R.raw.g2text_mc, 2, R.drawable.g2_moral_cover),
            new Subject("ကာယပညာ", R.raw.g2text_pe, 2, R.drawable.g2_pee_cover),
            new Subject("အနုပညာ", R.raw.g2text_art, 2, R.drawable.g2_art_cover),
            new Subject("အနုပညာ (ဂီတ)", R.raw.g2text_part, 2, R.drawable.g2_music_cover)
    });

    /**
     * Mirrors the grade 1 and grade 2 lists title for title, with grade 3 content and cover
     * resources.
     */
    public static final List<Subject> grade3Textbooks = Arrays.asList(new Subject[]{
            new Subject("မြန်မာဖတ်စာ", R.raw.g3text_mm, 3, R.drawable.g3_mm_cover),
            new Subject("အင်္ဂလိပ်စာ", R.raw.g3text_eng, 3, R.drawable.g3_eng_cover),
            new Subject("သင်္ချာ", R.raw.g3text_math, 3, R.drawable.g3_maths_cover),
            new Subject("သိပ္ပံ", R.raw.g3text_science, 3, R.drawable.g3_science_cover),
            new Subject("လူမှုရေး", R.raw.g3text_sstudy, 3, R.drawable.g3_sstudies_cover),
            new Subject("ဘဝတွက်တာ ကျွမ်းကျင်စရာ", R.raw.g3text_lskills, 3, R.drawable.g3_lifeskills_cover),
            new Subject("စာရိတ္တနှင့် ပြည်သူ့နီတိ", R.raw.g3text_mc, 3, R.drawable.g3_mc_cover),
            new Subject("ကာယပညာ", R.raw.g3text_pe, 3, R.drawable.g3_pe_cover),
            new Subject("အနုပညာ", R.raw.g3text_art, 3, R.drawable.g3_arts_cover),
            new Subject("အနုပညာ (ဂီတ)", R.raw.g3text_part, 3, R.drawable.g3_parts_cover)
    });

    /**
     * Ten grade 4 books in the same title order as grades 1 to 3, so index i names the same
     * subject across these four lists.
     */
    public static final List<Subject> grade4Textbooks = Arrays.asList(new Subject[]{
            new Subject("မြန်မာဖတ်စာ", R.raw.g4text_mm, 4, R.drawable.g4_mm_cover),
            new Subject("အင်္ဂလိပ်စာ", R.raw.g4text_eng, 4, R.drawable.g4_eng_cover),
            new Subject("သင်္ချာ", R.raw.g4text_math, 4, R.drawable.g4_math_cover),
            new Subject("သိပ္ပံ", R.raw.g4text_science, 4, R.drawable.g4_science_cover),
            new Subject("လူမှုရေး", R.raw.g4text_sstudy, 4, R.drawable.g4_sstudies_cover),
            new Subject("ဘဝတွက်တာ ကျွမ်းကျင်စရာ", R.raw.g4text_lskills, 4, R.drawable.g4_lifeskills_cover),
            new Subject("စာရိတ္တနှင့် ပြည်သူ့နီတိ", R.raw.g4text_mc, 4, R.drawable.g4_moral_cover),
            new Subject("ကာယပညာ", R.raw.g4text_pe, 4, R.drawable.g4_pee_cover),
            new Subject("အနုပညာ", R.raw.g4text_art, 4, R.drawable.g4_art_cover),
            new Subject("အနုပညာ (ဂီတ)", R.raw.g4text_part, 4, R.drawable.g4_music_cover)
    });

    /**
     * No grade 5 list comes before this one, matching the false flag on grade 5 in gradeLevels.
     * Mathematics is split into two volumes (math1, math2), and the sstudy book of the lower lists
     * gives way to separate geo and his entries, giving twelve entries.
     */
    public static final List<Subject> grade6Textbooks = Arrays.asList(new Subject[]{
            new Subject("မြန်မာဖတ်စာ", R.raw.g6text_myan, 6, R.drawable.g6_mm_cover),
            new Subject("အင်္ဂလိပ်စာ", R.raw.g6text_eng, 6, R.drawable.g6_eng_cover),
            new Subject("သင်္ချာ-၁", R.raw.g6text_math1, 6, R.drawable.g6_math1_cover),
            new Subject("သင်္ချာ-၂", R.raw.g6text_math2, 6, R.drawable.g6_math2_cover),
            new Subject("ပထဝီဝင်", R.raw.g6text_geo, 6, R.drawable.g6_geo_cover),
            new Subject("သမိုင်း", R.raw.g6text_his, 6, R.drawable.g6_history_cover),
            new Subject("သိပ္ပံ", R.raw.g6text_science, 6, R.drawable.g6_science_cover),
            new Subject("စာရိတ္တနှင့် ပြည်သူ့နီတိ", R.raw.g6text_mc, 6, R.drawable.g6_moral_cover),
            new Subject("ဘဝတွက်တာ ကျွမ်းကျင်စရာ", R.raw.g6text_life, 6, R.drawable.g6_lifeskill_cover),
            new Subject("ကာယပညာ", R.raw.g6text_pe, 6, R.drawable.g6_pe_cover),
            new Subject("အနုပညာ", R.raw.g6text_art, 6, R.drawable.g6_art_cover),
            new Subject("အနုပညာ (ဂီတ)", R.raw.g6text_music, 6, R.drawable.g6_music_cover)
    });

    /**
     * Twelve grade 7 books in the same title order as grade 6, so the two lists can be read side
     * by side by index.
     */
    public static final List<Subject> grade7Textbooks = Arrays.asList(new Subject[]{
            new Subject("မြန်မာဖတ်စာ", R.raw.g7text_myan, 7, R.drawable.g7_mm_cover),
            new Subject("အင်္ဂလိပ်စာ", R.raw.g7text_eng, 7, R.drawable.g7_eng_cover),
            new Subject("သင်္ချာ-၁", R.raw.g7text_math1, 7, R.drawable.g7_math1_cover),
            new Subject("သင်္ချာ-၂", R.raw.g7text_math2, 7, R.drawable.g7_math2_cover),
            new Subject("ပထဝီဝင်", R.raw.g7text_geo, 7, R.drawable.g7_geo_cover),
            new Subject("သမိုင်း", R.raw.g7text_his, 7, R.drawable.g7_his_cover),
            new Subject("သိပ္ပံ", R.raw.g7text_science, 7, R.drawable.g7_science_cover),
            new Subject("စာရိတ္တနှင့် ပြည်သူ့နီတိ", R.raw.g7text_mnc, 7, R.drawable.g7_mnc_cover),
            new Subject("ဘဝတွက်တာ ကျွမ်းကျင်စရာ", R.raw.g7text_lskills, 7, R.drawable.g7_lifeskill_cover),
            new Subject("ကာယပညာ", R.raw.g7text_pe, 7, R.drawable.g7_pe_cover),
            new Subject("အနုပညာ", R.raw.g7text_art, 7, R.drawable.g7_art_cover),
            new Subject("အနုပညာ (ဂီတ)", R.raw.g7text_part, 7, R.drawable.g7_part_cover)
    });

    /**
     * The largest list, with twenty-five entries, all tagged with grade 10. Besides the core
     * subjects, it adds four extra Myanmar titles (mmpoem, mmplay, mmhis, mmprose), a practical
     * companion after each of chemistry, physics and biology, and three social science books (ss,
     * ss1, ssskmm) whose titles differ by the subject combination they name. Its order follows no
     * earlier list, so index alignment with the lower grades does not hold here.
     */
    public static final List<Subject> grade10Textbooks = Arrays.asList(new Subject[]{
            new Subject("မြန်မာဖတ်စာ (ပင်ရင်း)", R.raw.g10text_mm, 10, R.drawable.g10_mm_cover),
            new Subject("စိတ်ကြိုက်မြန်မာစာ (မြန်မာကဗျာ)", R.raw.g10text_mmpoem, 10, R.drawable.g10_mmpoem_cover),
            new Subject("စိတ်ကြိုက်မြန်မာစာ (မြန်မာပြဇာတ်နှင့် မြန်မာဝတ္ထုတို)", R.raw.g10text_mmplay, 10, R.drawable.g10_mmplay_cover),
            new Subject("စိတ်ကြိုက်မြန်မာစာ(မြန်မာစာပေသမိုင်း)", R.raw.g10text_mmhis, 10, R.drawable.g10_mmhis_cover),
            new Subject("စိတ်ကြိုက်မြန်မာစာ(မြန်မာစကားပြေ)", R.raw.g10text_mmprose, 10, R.drawable.g10_mmprose_cover),
            new Subject("အင်္ဂလိပ်စာ", R.raw.g10text_eng, 10, R.drawable.g10_eng_cover),
            new Subject("သင်္ချာ", R.raw.g10text_math, 10, R.drawable.g10tg_math_cover),
            new Subject("ဓာတုဗေဒ", R.raw.g10text_chem, 10, R.drawable.g10_chem_cover),
            new Subject("ဓာတုဗေဒ (လက်တွေ့)", R.raw.g10text_expchem, 10, R.drawable.g10_expchem_cover),
            new Subject("ရူပဗေဒ", R.raw.g10text_phy, 10, R.drawable.g10_phys_cover),
            new Subject("ရူပဗေဒ  (လက်တွေ့)", R.raw.g10text_phys, 10, R.drawable.g10_phypractical_cover),
            new Subject("ဇီဝဗေဒ", R.raw.g10text_bio, 10, R.drawable.g10_bio_cover),
            new Subject("ဇီဝဗေဒ (လက်တွေ့)", R.raw.g10text_biopractical, 10, R.drawable.g10_biopractical_cover),
            new Subject("ပထဝီဝင်", R.raw.g10text_geo, 10, R.drawable.g10_geo_cover),
            new Subject("သမိုင်း", R.raw.g10text_his, 10, R.drawable.g10_his_cover),
            new Subject("ဘောဂဗေဒ", R.raw.g10text_eco, 10, R.drawable.g10_eco_cover),
            new Subject("စာရိတ္တနှင့် ပြည်သူ့နီတိ", R.raw.g10text_mnc, 10, R.drawable.g10_mnc_cover),
            new Subject("ဘဝတွက်တာ ကျွမ်းကျင်စရာ", R.raw.g10text_lskills, 10, R.drawable.g10_lifeskill_cover),
            new Subject("ကာယပညာ", R.raw.g10text_pe, 10, R.drawable.g10_pe_cover),
            new Subject("အနုပညာ (ပန်းချီ)", R.raw.g10text_art, 10, R.drawable.g10_art_cover),
            new Subject("အနုပညာ (ဂီတ)", R.raw.g10text_musicpart, 10, R.drawable.g10_part_cover),
            new Subject("လူမှုရေးသိပ္ပံ (ပထဝီဝင်+ သမိုင်း+ ဘောဂဗေဒ)", R.raw.g10text_ss, 10, R.drawable.g10_sstudies_geo_his_eco_cover),
            new Subject("လူမှုရေးသိပ္ပံ (ပထဝီဝင်+ သမိုင်း) (ဓာတု + ရူပ + ဘောဂ ဘာသာတွဲ အတွက်)", R.raw.g10text_ss1, 10, R.drawable.g10_social_science_geo_his_cover),
            new Subject("Science", R.raw.g10text_science, 10, R.drawable.g10_science_cover),
            new Subject("လူမှုရေးသိပ္ပံ (ပထဝီဝင်+ သမိုင်း) (စိတ်ကြိုက်မြန်မာစာ ဘာသာတွဲ အတွက်)", R.raw.g10text_ssskmm, 10, R.drawable.g10_ssskmm_geo_his_cover)
    });
}
