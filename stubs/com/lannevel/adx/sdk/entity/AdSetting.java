package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ADX service's settings, not its code: the JSON that AdTool.init reads with Gson,
 * shaped {"data":{"ap":{"gdt":"app id"},"ns":["__sdk__op"],"as":[{"id":"1001","bs":["__sdk__gdt"],
 * "wf":{"so":[{"id":"gdt","si":"unit id","pos":1,"vt":1200000,"cpm":"12.5","st":1,"t":"rw"}]}}]}}.
 */
public final class AdSetting {
    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Data {
        /** App id per network. */
        private Map<String, String> ap;
        /** Networks that are not supported. */
        private List<String> ns;
        /** The slots. */
        private List<As> as;

        public Map<String, String> getAp() {
            return ap;
        }

        public List<String> getNs() {
            return ns;
        }

        public List<As> getAs() {
            return as;
        }

        public static final class As {
            private String id;
            /** Backup networks. */
            private List<String> bs;
            /** Waterfall. */
            private Wf wf;

            public String getId() {
                return id;
            }

            public List<String> getBs() {
                return bs;
            }

            public Wf getWf() {
                return wf;
            }

            public static final class Wf {
                private List<So> so;

                public List<So> getSo() {
                    return so;
                }

                /**
                 * One waterfall entry: network, unit id, position, valid time in ms, cpm, slot type
                 * and ad type.
                 */
                public static final class So {
                    private String id;
                    private String si;
                    private int pos;
                    private long vt;
                    private String cpm;
                    private int st;
                    private String t;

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

                    public int getSt() {
                        return st;
                    }

                    public String getT() {
                        return t;
                    }
                }
            }
        }
    }
}
