package com.lannevel.adx.sdk.entity;

/** Stand-in for the adx server's ad settings; only the waterfall entry So is used. */
public class AdSetting {
    public static class Data {
        public static class As {
            public static class Wf {
                /** One waterfall entry: network name, unit id, position, valid time (ms), cpm. */
                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
