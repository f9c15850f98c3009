# Stand-in for the Bioconductor package hipathia, which no registry here serves. It holds three small
# human KEGG signaling pathway graphs and computes every answer from its input: node values from gene
# values, the signal propagated along activations and inhibitions, one subpath for each node that has no
# outgoing edge, a Wilcoxon test of two groups, and a report folder in the form cyPathia reads.

# A pathway graph: nodes are "label" = "entrez ids"; edges "1>2" activate node 2 from node 1, "1|2" inhibit it.
.graph <- function(name, nodes, edges) {
  parts <- regmatches(edges, regexec("^([0-9]+)([>|])([0-9]+)$", edges))
  list(name = name, labels = names(nodes), genes = strsplit(unname(nodes), " "),
       from = as.integer(vapply(parts, `[`, "", 2)), to = as.integer(vapply(parts, `[`, "", 4)),
       type = ifelse(vapply(parts, `[`, "", 3) == ">", "activation", "inhibition"))
}

.pathways <- list(
  hsa04010 = .graph("MAPK signaling pathway",
    c(EGF = "1950", EGFR = "1956", "GRB2 SOS1" = "2885 6654", HRAS = "3265", RAF1 = "5894",
      MAP2K1 = "5604", "MAPK1 MAPK3" = "5594 5595", ELK1 = "2002", DUSP1 = "1843", MYC = "4609"),
    c("1>2", "2>3", "3>4", "4>5", "5>6", "6>7", "7>8", "9|7", "7>10")),
  hsa04012 = .graph("ErbB signaling pathway",
    c(EGF = "1950", "EGFR ERBB2" = "1956 2064", SHC1 = "6464", GRB2 = "2885", PIK3CA = "5290",
      AKT1 = "207", GSK3B = "2932", MTOR = "2475", CDKN1A = "1026"),
    c("1>2", "2>3", "3>4", "2>5", "5>6", "6|7", "6>8", "6|9")),
  hsa04150 = .graph("mTOR signaling pathway",
    c(INS = "3630", INSR = "3643", IRS1 = "3667", PIK3CA = "5290", AKT1 = "207", TSC2 = "7249",
      RHEB = "6009", MTOR = "2475", RPS6KB1 = "6198", EIF4EBP1 = "1978"),
    c("1>2", "2>3", "3>4", "4>5", "5|6", "6|7", "7>8", "8>9", "8|10")))

.node_ids <- function(id, g) paste0("N-", id, "-", seq_along(g$labels))

# The nodes in an order where each follows its inputs, and each node's depth (0 for a source).
.order <- function(g) {
  order <- integer(0)
  depth <- rep(0, length(g$labels))
  while (length(order) < length(g$labels)) {
    for (i in setdiff(seq_along(g$labels), order)) {
      inputs <- g$from[g$to == i]
      if (all(inputs %in% order)) {
        order <- c(order, i)
        depth[i] <- max(c(-1, depth[inputs])) + 1
      }
    }
  }
  list(order = order, depth = depth)
}

.check_species <- function(species) {
  if (!identical(species, "hsa")) stop("species '", species, "' is not held by the hipathia stand-in, which holds 'hsa'", call. = FALSE)
}

load_pathways <- function(species, pathways_list = NULL) {
  .check_species(species)
  if (is.null(pathways_list)) pathways_list <- names(.pathways)
  missing <- setdiff(pathways_list, names(.pathways))
  if (length(missing) > 0) stop("pathway ", paste(missing, collapse = ", "), " is not held by the hipathia stand-in")
  list(species = species, pathigraphs = .pathways[pathways_list])
}

# The rows of the genes that the species' pathways use.
translate_data <- function(data, species) {
  .check_species(species)
  data[rownames(data) %in% unlist(lapply(.pathways, `[[`, "genes")), , drop = FALSE]
}

normalize_data <- function(data) (data - min(data)) / (max(data) - min(data))

# A node's value is the mean of its genes' values (0.5 for a gene absent from the data). A node's signal is
# its value times the chance that an activation reaches it, times what each inhibition lets through.
hipathia <- function(genes_vals, metaginfo, verbose = TRUE) {
  gene_value <- function(gene) if (gene %in% rownames(genes_vals)) genes_vals[gene, ] else rep(0.5, ncol(genes_vals))
  nodes <- list()
  paths <- list()
  for (id in names(metaginfo$pathigraphs)) {
    if (verbose) message("Propagating the signal of ", id)
    g <- metaginfo$pathigraphs[[id]]
    values <- t(vapply(g$genes, function(genes) rowMeans(vapply(genes, gene_value, numeric(ncol(genes_vals)))),
                       numeric(ncol(genes_vals))))
    dimnames(values) <- list(.node_ids(id, g), colnames(genes_vals))
    signal <- values
    for (i in .order(g)$order) {
      act <- g$from[g$to == i & g$type == "activation"]
      inh <- g$from[g$to == i & g$type == "inhibition"]
      activated <- if (length(act) > 0) 1 - apply(1 - signal[act, , drop = FALSE], 2, prod) else 1
      let_through <- if (length(inh) > 0) apply(1 - signal[inh, , drop = FALSE], 2, prod) else 1
      signal[i, ] <- values[i, ] * activated * let_through
    }
    ends <- setdiff(seq_along(g$labels), g$from)
    paths[[id]] <- signal[ends, , drop = FALSE]
    rownames(paths[[id]]) <- paste0("P-", id, "-", ends)
    nodes[[id]] <- values
  }
  list(paths = do.call(rbind, paths), nodes = nodes)
}

get_paths_data <- function(results) results$paths

# A Wilcoxon test of g1 against g2 for each row; samples of neither group are left out.
do_wilcoxon <- function(data, group, g1, g2, paired = FALSE, adjust = TRUE) {
  x <- data[, which(group == g1), drop = FALSE]
  y <- data[, which(group == g2), drop = FALSE]
  tests <- lapply(seq_len(nrow(data)), function(i) wilcox.test(x[i, ], y[i, ], paired = paired, exact = FALSE))
  p <- vapply(tests, function(t) t$p.value, numeric(1))
  p[is.na(p)] <- 1  # no difference at all: all values tied
  data.frame("UP/DOWN" = ifelse(rowMeans(x) > rowMeans(y), "UP", "DOWN"),
             statistic = vapply(tests, function(t) unname(t$statistic), numeric(1)),
             p.value = p, FDRp.value = if (adjust) p.adjust(p, "BH") else p,
             row.names = rownames(data), check.names = FALSE)
}

get_path_names <- function(metaginfo, names) {
  vapply(strsplit(names, "-"), function(part) {
    g <- metaginfo$pathigraphs[[part[2]]]
    paste0(g$name, ": ", g$labels[as.integer(part[3])])
  }, character(1))
}

# For each pathway, a colour for each node from the same test on its values: red up, blue down, else white.
node_color_per_de <- function(results, metaginfo, group, g1, g2) {
  lapply(results$nodes, function(values) {
    wt <- do_wilcoxon(values, group, g1, g2)
    significant <- wt$FDRp.value < 0.05
    setNames(ifelse(significant & wt[["UP/DOWN"]] == "UP", "#E41A1C",
                    ifelse(significant, "#377EB8", "#FFFFFF")), rownames(values))
  })
}

# Writes the report's pathway-viewer/pathways folder in a new folder and returns that folder's path.
create_report <- function(comp, metaginfo, node_colors) {
  folder <- tempfile("hipathia_report_")
  pathways_folder <- file.path(folder, "pathway-viewer", "pathways")
  dir.create(pathways_folder, recursive = TRUE)
  info <- character(0)
  for (id in names(metaginfo$pathigraphs)) {
    g <- metaginfo$pathigraphs[[id]]
    ids <- .node_ids(id, g)
    depth <- .order(g)$depth
    file <- function(ext) file.path(pathways_folder, paste0(id, ext))
    writeLines(paste(ids[g$from], g$type, ids[g$to], sep = "\t"), file(".sif"))
    write.table(data.frame(ID = ids, label = g$labels, X = 50 + 150 * depth, Y = 100 * ave(depth, depth, FUN = seq_along),
                           color = node_colors[[id]][ids], labelSize = 12, size = 40),
                file(".natt"), sep = "\t", quote = FALSE, row.names = FALSE)
    write.table(data.frame(ID = paste(ids[g$from], g$type, ids[g$to], sep = "_"), interaction = g$type),
                file(".eatt"), sep = "\t", quote = FALSE, row.names = FALSE)
    paths <- comp[startsWith(rownames(comp), paste0("P-", id, "-")), ]
    significant <- paths$FDRp.value < 0.05
    info <- c(info, sprintf('{"id":"%s","name":"%s","upsig":%s,"downsig":%s}', id, g$name,
                            tolower(any(significant & paths[["UP/DOWN"]] == "UP")),
                            tolower(any(significant & paths[["UP/DOWN"]] == "DOWN"))))
  }
  writeLines(c("[", paste(info, collapse = ",\n"), "]"), file.path(pathways_folder, "path_info.json"))
  folder
}
