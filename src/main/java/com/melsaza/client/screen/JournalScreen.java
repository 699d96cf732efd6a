/*
 * Displays a fixed array of journal pages as a two-page book centered on the screen. The spread
 * field selects which pair is visible. Rendering draws the background texture, pages spread*2 and
 * spread*2+1, and their page numbers. The two arrow controls call flip, which moves spread by one
 * within bounds. Each page is laid out by page, which draws an optional title and wraps each
 * newline-separated paragraph to a fixed width.
 */
package com.melsaza.client.screen;

import com.melsaza.WeirdMod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;

/**
 * In-game rendering of Journal 3. The pages are shown two at a time as an open
 * book and flipped with the arrow buttons.
 */
public class JournalScreen extends Screen {

    private static final ResourceLocation BOOK = WeirdMod.id("textures/gui/journal.png");
    /**
     * Used to center the book and to place the buttons and page numbers relative to its bottom and
     * right edges.
     */
    private static final int BW = 360, BH = 225;

    /**
     * The title may be empty, in which case page draws no heading and the body starts at the top.
     * Body paragraphs are separated by \n and may carry § formatting codes inside the literal
     * text.
     */
    private record Page(String title, String body) {}

    /**
     * There are 19 entries, so spreads run from 0 to 9, and index 2k is the left page of spread k.
     * The last spread holds only index 18, whose empty title and leading newlines push its single
     * line down the page.
     */
    private static final Page[] PAGES = new Page[]{
        new Page("GÜNLÜK 3",
            "Bu günlüğü bulan kişiye:\n\nBu ormanda gördüklerimi kimseye anlatamadım. "
            + "Ağaçların arasında bir şey var... Bizi izleyen bir şey.\n\n"
            + "Kimseye güvenme. Hele ki ONA hiç güvenme."),
        new Page("BILL CIPHER",
            "Rüya boyutunun iblisi. Sarı bir üçgen, tek bir göz, minicik bir silindir şapka, "
            + "papyon ve baston.\n\nZihinlere girer, anlaşmalar yapar. Her anlaşmanın bir bedeli "
            + "vardır ve o bedeli asla önceden söylemez."),
        new Page("HEYKEL",
            "Ormanın derinliklerinde, yosun tutmuş bir açıklıkta Bill'in taş heykeli duruyor. "
            + "Elini uzatmış, birinin onu sıkmasını bekliyor.\n\nEtrafında siyah mumlarla çizilmiş "
            + "bir çağırma çemberi var.\n\nGÜNLÜĞÜ EĞİLEREK (SHIFT) KULLAN: sayfalar seni heykele yönlendirir."),
        new Page("ÇAĞIRMA AYİNİ",
            "Heykelin önünde dur ve şu sözleri SIRAYLA söyle (sohbete yaz):\n\n"
            + "§lTRIANGULUM\nENTANGULUM\nME LUMEN\nVOCAVI\nVENI DOMUS\nVENTIUM\nVENTIUM\nVENTIUM§r\n\n"
            + "Hepsini tek mesajda ya da tek tek yazabilirsin. Yanlış bir söz ayini bozar."),
        new Page("ANLAŞMA",
            "Bill sana bir anlaşma teklif edecek. Elini sıkarsan zihnini ona açmış olursun.\n\n"
            + "Bunun sonuçlarını tahmin bile edemem. Belki de dünyanın sonu...\n\n"
            + "YAPMA.\n\n(Yaptın, değil mi?)"),
        new Page("MELSAZA",
            "Bill fiziksel dünyaya geçerse gökyüzünde bir YARIK açılır, gökyüzü kızıla döner ve "
            + "tuhaflık her yere yayılır.\n\n"
            + "Bill sana sürprizlerini uzun aralıklarla, birer birer gönderir. Her biri bir öncekinden "
            + "beterdir."),
        new Page("YARIK",
            "Bill fiziksel dünyaya geçmek için boyutlar arasında bir YARIK açmak ister. Yarık "
            + "gökyüzünde cam gibi çatlayarak açılır.\n\n"
            + "İçinden Kabus Boyutu'nun yaratıkları dökülür, etrafını mor bir tuhaflık balonu sarar."),
        new Page("BILL'IN FORMLARI",
            "Bill tek bir şekle bağlı değildir:\n\n"
            + "- Öfkelenince KIRMIZIYA döner ve büyür\n"
            + "- Gözü dişli bir AĞIZA dönüşebilir\n"
            + "- Üç boyutlu bir PİRAMİT olabilir\n"
            + "- Tuğlalarına AYRILIP yeniden birleşir\n"
            + "- Mavi ateşe, negatife bürünür"),
        new Page("GÖZ YARASALARI",
            "Kanatlı göz küreleri. Bir kurbanın etrafında döner, sonra ona BAKARLAR.\n\n"
            + "Bakışları kırmızı bir ışık gibidir: ne kadar uzun bakarlarsa o kadar taşlaşırsın. "
            + "Gözden kaç, siper al, önce onları vur!"),
        new Page("TUHAFLIK DALGASI",
            "Gökyüzünden yayılan renkli bir halka. Geçtiği yerde:\n\n"
            + "- Toprak ve taş tuhaflaşır\n"
            + "- Göz büyümeleri ve uçan kayalar belirir\n"
            + "- Hayvanlar DEVLEŞİR ve saldırır\n"
            + "- Köylüler taşa döner\n"
            + "- Canavarlar Henchmaniac'a dönüşür"),
        new Page("HENCHMANIAC'LAR",
            "Bill'in kaçık arkadaşları:\n\n"
            + "§lTeeth§r - yürüyen dev bir takma diş.\n"
            + "§l8-Ball§r - zincirli, yeşil, sekiz top gözlü dev.\n"
            + "§lKeyhole§r - alnında anahtar deliği olan ufaklık.\n"
            + "§lHectorgon§r - bıyıklı, kravatlı kırmızı altıgen."),
        new Page("HENCHMANIAC'LAR II",
            "§lPyronica§r - pembe alevler içinde tek gözlü, boynuzlu kadın. Ateş topları atar.\n"
            + "§lPaci-Fire§r - boynuzlu, emzikli şeytan bebek. Ağlaması aklını karıştırır.\n"
            + "§lKryptos§r - tek gözlü elmas. Işınlanır.\n"
            + "§lXanthar§r - sayısız ayaklı DEV."),
        new Page("KUANTUM DESTABİLİZATÖR",
            "Tuhaflığa karşı yaptığım silah. Uyandığında yanına bırakacağım.\n\n"
            + "Tarifi: elmas, cam, tuhaflık parçaları, demir ve kızıltaş bloğu.\n\n"
            + "Sıradan silahlar da Bill'e işler, ama destabilizatör onu İKİ KAT sarsar."),
        new Page("KORKU PİRAMİDİ",
            "Bill'in yüzen kara piramidi. Her yüzünde onun gözü var. Taşlaşmış kasabalılardan "
            + "yaptığı tahtı içeride.\n\n"
            + "Oraya ulaşınca Bill seninle bizzat savaşacak. Kızdıkça KIRMIZIYA döner ve büyür. "
            + "Sonunda kendini kopyalar."),
        new Page("PİRAMİDİN YÜKSELİŞİ",
            "Bill'in piramidi yerin altında bekler. Zamanı geldiğinde toprak yarılır ve piramit "
            + "yavaşça YARIĞA doğru yükselir.\n\n"
            + "Yükselişi bitince altından yüzen bir merdiven iner. Ona tırman."),
        new Page("TELSİZ",
            "Melsaza başladığında sana telsizle ulaşmaya çalışacağım. Mavi çerçeveli "
            + "mesajlar benden.\n\n"
            + "Her yeni tehlikeden sonra ipucu vereceğim. Dikkatle dinle.\n\n— S.P."),
        new Page("SON NOT",
            "Bill yenilirse tuhaflık geri çekilir; dünya, taşlaşanlar, devleşenler... her şey eski "
            + "haline döner.\n\n"
            + "Dikkatli ol. Gerçeklik bir yanılsamadır ama acı gerçektir.\n\n— S.P."),
        new Page("ŞİFRE ÇÖZÜCÜ",
            "Bill mesajlarını şifreler. Sezar şifresi:\n"
            + "her harfi alfabede ÜÇ harf GERİ kaydır.\n\n"
            + "D → A   E → B   F → C\nL → I   O → L   K → H\n\n"
            + "Örnek: §lELOO§r = BILL"),
        new Page("", "\n\n\n\n§o\"Gözlerini açık tut.\"")
    };

    /**
     * Kept between 0 and (PAGES.length - 1) / 2 by flip; it starts at 0, so each new screen opens
     * on the first spread.
     */
    private int spread; // index of left page / 2

    public JournalScreen() { super(Component.m_237113_("Günlük 3")); }

    @Override
    protected void m_7856_() {
        // Centers the BW by BH book; for example, a width of 480 gives x = (480 - 360) / 2 = 60.
        int x = (this.f_96543_ - BW) / 2, y = (this.f_96544_ - BH) / 2;
        // Both arrow controls are positioned from the same centered origin, 26 pixels above the
        // book's bottom edge. Their callbacks only call flip with -1 or +1.
        m_142416_(Button.m_253074_(Component.m_237113_("◀"), b -> flip(-1))
            .m_252987_(x + 20, y + BH - 26, 20, 16).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("▶"), b -> flip(+1))
            .m_252987_(x + BW - 40, y + BH - 26, 20, 16).m_253136_());
    }

    private void flip(int d) {
        // With 19 pages, max is 18 / 2 = 9, the spread whose left page is the last index.
        int max = (PAGES.length - 1) / 2;
        // Because of the clamp, flip(-1) on spread 0 gives max(0, -1) = 0, so pressing past either
        // end leaves spread unchanged.
        int n = Math.max(0, Math.min(max, spread + d));
        // The sound plays only when the spread actually changes, and it is skipped if f_96541_ is
        // null.
        if (n != spread && f_96541_ != null) {
            f_96541_.m_91106_().m_120367_(
                SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F));
        }
        spread = n;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        m_280273_(g);
        int x = (this.f_96543_ - BW) / 2, y = (this.f_96544_ - BH) / 2;
        // Draws BOOK at the centered origin at BW by BH, passing 512 and 320 as the source region
        // and texture dimensions.
        g.m_280411_(BOOK, x, y, BW, BH, 0.0F, 0.0F, 512, 320, 512, 320);

        // two contents of the open spread
        page(g, PAGES[spread * 2], x + 28, y + 22);
        // The right page is guarded because an odd page count leaves the final spread without one.
        // The left index, spread * 2, never exceeds 18 because flip clamps spread.
        if (spread * 2 + 1 < PAGES.length) page(g, PAGES[spread * 2 + 1], x + 180 + 14, y + 22);

        // page numbers, like a real book
        g.m_280653_(f_96547_, Component.m_237113_("" + (spread * 2 + 1))
                .m_130940_(ChatFormatting.ITALIC), x + 90 + 6, y + BH - 22, 0xFF6A4A2A);
        // Numbers are one-based, so spread 3 shows pages 7 and 8; a spread without a right page
        // has no second number.
        if (spread * 2 + 1 < PAGES.length) g.m_280653_(f_96547_, Component.m_237113_("" + (spread * 2 + 2))
                .m_130940_(ChatFormatting.ITALIC), x + 270 - 6, y + BH - 22, 0xFF6A4A2A);

        // Called after the book and pages are drawn, so anything it draws appears over them.
        super.m_88315_(g, mx, my, partial);
    }

    private void page(GuiGraphics g, Page p, int x, int y) {
        // Wrap width for body text; the right page starts 166 pixels after the left, leaving a gap
        // beside the 136-pixel column.
        int w = 136;
        if (!p.title.isEmpty()) {
            g.m_280614_(f_96547_, Component.m_237113_(p.title).m_130944_(ChatFormatting.BOLD,
                ChatFormatting.UNDERLINE), x, y, 0xFF5A1A0A, false);
            // A title takes 15 pixels, more than a 10-pixel body line.
            y += 15;
        }
        // The limit of -1 keeps trailing empty strings, so \n\n yields an empty paragraph that
        // still adds vertical space.
        for (String para : p.body.split("\n", -1)) {
            List<FormattedCharSequence> lines = f_96547_.m_92923_(Component.m_237113_(para), w);
            // An empty paragraph may wrap to no lines; it then advances only 6 pixels, giving a
            // half-height gap instead of a full line.
            if (lines.isEmpty()) {
                y += 6;
                continue;
            }
            for (var l : lines) {
                g.m_280649_(f_96547_, l, x, y, 0xFF2E2012, false);
                // Each wrapped line advances 10 pixels, so a paragraph's height is 10 times its
                // wrapped line count.
                y += 10;
            }
        }
    }

    /**
     * Always returns false; no state of the screen affects it.
     */
    @Override public boolean m_7043_() { return false; }
}
